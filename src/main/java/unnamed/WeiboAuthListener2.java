package unnamed;

/**
 * Result of a Weibo share, as WeiboShare reports it.
 */
public interface WeiboAuthListener2 extends WeiboShare.WeiboCallback {
}
