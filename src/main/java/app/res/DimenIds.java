/*
 * Two raw integer ids, kept as literals instead of R references.
 */
package app.res;

/**
 * 图片资源
 */
public final class DimenIds {
    public static final int idFirst = 2131165514;
    public static final int idSecond = 2131165518;
}
