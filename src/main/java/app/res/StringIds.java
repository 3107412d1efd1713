package app.res;

/**
 * 字符串id
 */
public final class StringIds {
    /**
     * 上一页
     */
    public static final int idPrimary = R.string.last;
    /**
     * 下一页
     */
    public static final int idSecondary = R.string.next;
    /**
     * 目录
     */
    public static final int idTertiary = R.string.folder;
    /**
     * 返回
     */
    public static final int idQuaternary = R.string.back;
}
