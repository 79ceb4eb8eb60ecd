/*
 * Holds the static endpoint URLs that the request classes post to. Each one is built once, when
 * the class is first loaded, by joining a base address to a path. Every base comes from hostPort,
 * so one system property moves all endpoints together; siteUrl, altPort and xmppPort stand apart
 * from that base. Static fields initialise in the order written, so serverHost and serverPort sit
 * above hostPort, and each base sits above the URLs that read it. All fields are public and
 * non-final, but reassigning one at run time does not rebuild the strings already derived from it.
 */
package unnamed;

public class ApiUrls {
	//端口和服务器地址
	public static String siteUrl = "http://portal.example/";
	public static String serverHost = "api.server.example";
	public static int serverPort = 80;
	public static int altPort = 8018;
	public static int xmppPort = 5222;
	// -Dup.api.base=http://127.0.0.1:8089 points every URL below at another server.
	private static String hostPort = System.getProperty("up.api.base", "http://" + serverHost + ":" + serverPort).replaceFirst("^http://", "");
	/**
	 * apiBaseUrl ends in a slash, so paths joined to it start without one. Several URLs below add
	 * a php script name to it directly; reviewListUrl, for example, comes out identical to
	 * serviceV223Url plus review/getreviewlist.
	 */
	public static String apiBaseUrl = "http://" + hostPort + "/";
	/**
	 * serviceUrl and serviceV240Url are private, so code outside this class reaches those scripts
	 * only through the finished endpoint fields.
	 */
	private static String serviceUrl = "http://" + hostPort + "/service.php/";
	private static String serviceV240Url = "http://" + hostPort + "/service_v240.php/";
	/**
	 * phpUrl has no trailing slash because callers append a query string to it rather than a path.
	 */
	public static String phpUrl = "http://" + hostPort + "/phone.php";
	public static String serviceV223Url = "http://" + hostPort + "/service_v223.php/";

	/**
	 * From here on, the base chosen for each endpoint decides which server script answers:
	 * service.php, service_v240.php or service_v223.php. Paths such as f/activity/... and list/...
	 * sit straight under apiBaseUrl.
	 */
	public static String sendSmsUrl = serviceUrl + "user/sendSms";
	public static String phoneVerifyUrl = serviceUrl + "user/phoneverify";

	//通讯录上传发送短信验证码
	public static String phonebookSendSmsUrl = serviceUrl + "phonebook/sendsms";
	//通讯录上传短信验证码验证
	public static String phonebookPhoneVerifyUrl = serviceUrl + "phonebook/phoneverify";

	public static String userRegisterUrl = serviceUrl + "user/userregister";
	public static String userLoginUrl = serviceUrl + "user/userLogin";
	public static String spotNewsListUrl = apiBaseUrl + "list/getSpotNewsList";
	public static String channelListUrl = apiBaseUrl + "service_v242.php/list/getChannelList";
	public static String userInfoByIdUrl = apiBaseUrl + "service_v240.php/user/get_userinfo_byid";
	public static String userActivityListUrl = apiBaseUrl + "f/activity/getUserActivityList";
	public static String hotListUrl = serviceUrl + "list/getHotList";
	public static String reviewListUrl = apiBaseUrl + "service_v223.php/review/getreviewlist";
	public static String updateCheckUrl = serviceUrl + "version/updatecheckandroid";
	public static String sendReviewUrl = apiBaseUrl + "service_v223.php/review/sendreview";
	public static String addActivityUrl = apiBaseUrl + "f/activity/addActivity";
	public static String mutualFriendsUrl = serviceUrl + "friend/getMutualFriendsList";
	public static String videoParsingUrl = serviceUrl + "spot/videoparsing";
	public static String doPraisesUrl = serviceUrl + "praises/doPraises";
	public static String praisesListUrl = serviceUrl + "praises/getpraiseslist";
	public static String addFriendUrl = serviceV240Url + "friend/addFrind";
	/**
	 * FOLLOW copies the string of addFriendUrl at load time, so both name the same endpoint, and
	 * assigning addFriendUrl later leaves FOLLOW unchanged.
	 */
	public static String FOLLOW = addFriendUrl;
	public static String addAllFriendUrl = serviceUrl + "friend/addallfriend";
	public static String searchUrl = serviceV240Url + "find/getSearch";
	public static String threeLoginUrl = serviceUrl + "user/threeLogin";
	public static String getActivityUrl = apiBaseUrl + "f/activity/getActivity";

	public static String searchUserUrl = serviceV240Url + "user/searchuser";
	public static String markListUrl = apiBaseUrl + "f/watermark/getMarkList";
	public static String activityImagesByWidUrl = apiBaseUrl + "f/watermark/getActivityImagesByWid";
	public static String viewTextTopicUrl = apiBaseUrl + "f/Topic/viewTextTopic";
	public static String weatherNameByIdUrl = serviceV223Url + "watermark/getweathernamebyid";
	public static String aroundUrl = serviceUrl + "find/getaround";
	public static String setPushMsgUrl = serviceV240Url + "set/setpushmsg";

	public static String blackListUrl = serviceUrl + "black/getblacklist";
	public static String addOrRemoveBlackUrl = serviceUrl + "black/addorremoveblack";
	public static String upChatUrl = serviceV240Url + "upload/upchat";
	public static String updateUserPositionUrl = serviceUrl + "position/updateuserposition";
	public static String friendListUrl = serviceUrl + "friend/getfriendslist";
	/**
	 * friendsListUrl is a load-time copy of friendListUrl, so the two stay equal only while
	 * neither is reassigned.
	 */
	public static String friendsListUrl = friendListUrl;
	public static String addStarFriendUrl = serviceUrl + "friend/addstarfrind";
	public static String delReviewUrl = apiBaseUrl + "service_v223.php/review/delReview";
	public static String bindSnsUrl = serviceUrl + "set/bindingsns";
	public static String cancelBindSnsUrl = serviceUrl + "set/cancelbindingsns";
	public static String upNewsListUrl = serviceUrl + "upnews/getupnewslist";
	public static String newFriendsUrl = serviceUrl + "recommend/getnewfriends";
	public static String userPerfectInfoUrl = serviceUrl + "user/userperfectInfo";
	public static String uploadPhoneUrl = serviceUrl + "phonebook/uploadphone";
	public static String deleteSpotNewsUrl = apiBaseUrl + "service_v223.php/spot/deleteSpotNews";
	public static String updateBackImgUrl = serviceUrl + "user/updatebackimg";
	public static String aroundUsersUrl = serviceUrl + "find/getarounduser";
	/**
	 * The same find/getarounduser path is reachable through two scripts, and callers pick one by
	 * choosing the field.
	 */
	public static String aroundUsersV240Url = serviceV240Url + "find/getarounduser";
	public static String findPwdUrl = serviceUrl + "user/findpwd";
	public static String resetPwdUrl = serviceUrl + "user/resetpwd";
	public static String allBlackListUrl = serviceUrl + "black/getallblacklist";
	public static String addReportUrl = serviceUrl + "feedback/addreport";
	public static String addProblemUrl = serviceUrl + "feedback/addproblem";

	public static String recommendUsersUrl = apiBaseUrl + "f/user/getGetRecommendUsers";

	public static String getLoginUuidUrl = serviceUrl + "user/getloginuuid";
	public static String setLoginUuidUrl = serviceUrl + "user/setloginuuid";
	public static String sendLetterUrl = serviceUrl + "user/sendletter";

	public static String markAllListUrl = serviceV223Url + "watermark/getmarkalllist";
	public static String markListByTimeUrl = serviceV240Url + "watermark/getmarklistbytime";
	public static String unlockWatermarkUrl = serviceV223Url + "watermark/unlockwatermark";
	public static String packageListInfoUrl = serviceV240Url + "watermark/getpackagelistinfo";
	public static String savePackageDownUrl = serviceV240Url + "watermark/savepackagedown";

	public static String loginOutUrl = serviceUrl + "user/loginout";

	public static String meetListUrl = serviceV240Url + "meet/getmeetlist";
	public static String arountUsersUrl = apiBaseUrl + "f/user/getArountUsers";
	public static String addMeetUrl = serviceV240Url + "meet/addmeet";
	public static String meetTagUrl = serviceV240Url + "meet/getmeettag";
	public static String myMeetListUrl = serviceV240Url + "meet/getmymeetlist";
	public static String delMeetUrl = serviceV240Url + "meet/delmeet";
	public static String addMeetUserUrl = serviceV240Url + "meet/addmeetuser";

	public static String mapActivitiesUrl = apiBaseUrl + "f/activity/getMapActivities";
	public static String recommendActivityImagesUrl = apiBaseUrl + "f/activity/getRecommendActivityImages";

	public static String addVoteUrl = apiBaseUrl + "service_v240.php/vote/addvote";
	public static String activityListUrl = apiBaseUrl + "f/activity/getActivityList";
	public static String followListUrl = apiBaseUrl + "/f/follow/getFollowList";
	public static String voteUsersUrl = apiBaseUrl + "service_v240.php/vote/getvoteusers";

	public static String setActivityMeetStateUrl = apiBaseUrl + "f/activity/setActivityMeetState";
	public static String setActivityUserUrl = apiBaseUrl + "f/activity/setActivityUser";
	public static String themeMeetTagUrl = apiBaseUrl + "f/activity/getThemeMeetTag";
	public static String activityShareImageUrl = apiBaseUrl + "f/activity/getActivityShareImage";
	public static String themeMeetActivitiesUrl = apiBaseUrl + "f/activity/getThemeMeetActivities";
	public static String registerUserUrl = apiBaseUrl + "f/user/registerUser";
	public static String recommendMeetActivitiesUrl = apiBaseUrl + "f/activity/getRecommendMeetActivities";
	public static String magazinePageUrl = apiBaseUrl + "f/activity/getMagazinePage";
	public static String hotTopicsUrl = apiBaseUrl + "f/Topic/getHotTopics";
	/**
	 * The module and action travel as query parameters m and a on phpUrl, not as path segments.
	 */
	public static String followSearchUrl = phpUrl + "?m=follow&a=follow_search";
	public static String textTopicInfosUrl = apiBaseUrl + "f/Topic/getTextTopicInfos";
	public static String findTextTopicInfosUrl = apiBaseUrl + "f/Topic/findTextTopicInfos";
	public static String viewMagazineInfoUrl = apiBaseUrl + "f/activity/viewMagazineInfo";
	public static String addScoreUrl = apiBaseUrl + "f/score/add";
	public static String superUsersUrl = apiBaseUrl + "f/user/getSuperUsers";

}
