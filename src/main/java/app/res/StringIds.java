package app.res;

/**
 * 字符串id
 */
public final class StringIds {
    /**
     * 上一页
     */
    public static final int lastPage = R.string.last;
    /**
     * 下一页
     */
    public static final int nextPage = R.string.next;
    /**
     * 目录
     */
    public static final int folder = R.string.folder;
    /**
     * 返回
     */
    public static final int back = R.string.back;
}
