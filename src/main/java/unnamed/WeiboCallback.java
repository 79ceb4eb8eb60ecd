package unnamed;

/**
 * Result of a Weibo share, as WeiboShare reports it.
 */
public interface WeiboCallback extends WeiboShare.WeiboCallback {
}
