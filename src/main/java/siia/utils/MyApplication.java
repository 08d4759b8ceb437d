/*
 * Process-wide application object that holds the server endpoint URLs, each built by appending a
 * fixed path to one base address. It also provides a barcode-number extractor and sets up the
 * image loader at start-up. The URLs are instance fields, so code reaches them through the
 * application instance, not statically. onCreate runs before any activity, so ImageLoader is ready
 * before screens use it.
 */
package siia.utils;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyApplication extends Application 
{
	//应用服务器地址
	public final String appServerInterface = "http://api.shop-points.example";
		/**
		 * ConstWebRoot and WebURL are the base with a trailing slash for appending relative paths,
		 * while mServerAdd is the bare base; all three follow appServerInterface.
		 */
		public final String ConstWebRoot = appServerInterface+"/";
		public final String WebURL = appServerInterface+"/";
		public final String mServerAdd = appServerInterface;
		/**
		 * The update descriptor is a file under /App, unlike the /api and /Api endpoints that
		 * follow.
		 */
		public final String urlUpdate = appServerInterface+"/App/update.xml";
		/**
		 * From here on, each field is the base address plus a fixed path. The paths mix "/api" and
		 * "/Api", and each is requested exactly as written.
		 */
		public final String urlGetMemberNameByPhone = appServerInterface
				+ "/api/Member/GetMemberNameByPhone";// 通过电话号码查询主账户名称
		public final String urlGetActivityDetailByActCode = appServerInterface
				+ "/api/Activity/GetActivityDetailByActCode";// 通过活动编号查询辅账户名称
		public final String urlGetGiftNamebyCode = appServerInterface
				+ "/api/GuestExchange/GetGiftNamebyCode";// 礼品编号查询礼品名称
		public final String urlGetBrandListByStoreID = appServerInterface
				+ "/api/GuestExchange/GetBrandListByStoreID";// 通过门店ID得到商家列表
		public final String urlGetMemberInfo = appServerInterface
				+ "/api/GuestExchange/GetMemberInfo";// 用于客用中心获取会员详细信息，包含会员基本信息、积分对兑换的影响状况、所有有效辅账户信息的实现
		public final String urlGetProductListByBusinessCode = appServerInterface
				+ "/api/GuestExchange/GetProductListByBusinessCode";// 到对应商家的对应礼品
		public final String urlDoExchange = appServerInterface
				+ "/api/GuestExchange/DoExchange";// 客用兑换
		public final String urlDoScanExchange = appServerInterface
				+ "/api/GuestExchange/DoScanExchage";// 扫码兑换
		/**
		 * Store endpoints, including point totals for a store and its child stores.
		 */
		public final String urlGetStorePointFromPC = appServerInterface
				+ "/api/Stores/GetStorePointFromPC";// 得到门店积分信息
		public final String urlGetBusinesses = appServerInterface
				+ "/api/Activity/GetBusinesses";
		public final String urlGetActivities = appServerInterface
				+ "/api/Activity/GetActivities";
		public final String urlGetActivityDetail = appServerInterface
				+ "/api/Activity/GetActivityDetail";
		public final String urlValetJoinActivity = appServerInterface
				+ "/api/Activity/ValetJoinActivity";
		public final String urlValidReceiveCode = appServerInterface
				+ "/api/Activity/ValidReceiveCode";
		public final String urlGetChildStore = appServerInterface
				+ "/api/Stores/GetChildStore";
		public final String urlCancelSonStore = appServerInterface
				+ "/api/Stores/CancelSonStore";
		public final String urlAuditApply = appServerInterface
				+ "/api/Stores/AuditApply";
		/**
		 * Clerk endpoints; the field names say Saler while the paths say Clerks and StoreEmployee.
		 */
		public final String urlGetSalers = appServerInterface
				+ "/api/Clerks/GetStoreEmployeeList";
		public final String urlAddSaler = appServerInterface
				+ "/Api/Clerks/AddStoreEmployee";
		public final String urlDeleteSaler = appServerInterface
				+ "/Api/Clerks/DeleteEmployee";
		/**
		 * Report endpoints, all under /api/Report.
		 */
		public final String urlGetClerkMemberByStoreID = appServerInterface
				+ "/api/Report/GetClerkMemberByStoreID";
		public final String urlGetChildStorePoints = appServerInterface
				+ "/api/Report/GetChildStorePoints";
		public final String urlGetStorePoint = appServerInterface
				+ "/api/Report/GetStorePoint";
		public final String urlGetClerkPoint = appServerInterface
				+ "/api/Report/GetClerkPoint";
		public final String urlUpdateClerkName = appServerInterface
				+ "/Api/Clerks/UpdateClerkName";
		public final String urlGetStoreType = appServerInterface
				+ "/Api/Stores/GetStoreType";
		public final String urlJoinMainStore = appServerInterface
				+ "/Api/Stores/JoinMainStore";
		public final String urlGetParentStore = appServerInterface
				+ "/Api/Stores/GetParentStore";
		public final String urlAlertPhoneNumber = appServerInterface
				+ "/Api/Clerks/UpdatePhoneNumber";
		/**
		 * Token endpoint at the server root, separate from the clerk login path below; nothing in
		 * this class decides which one is called first.
		 */
		public final String logintokeInterface = appServerInterface
				+ "/Token";
		public final String loginInterface = appServerInterface
				+ "/Api/Clerks/Login";
		public final String mainInterface = appServerInterface
				+ "/Api/Trade/Get";
		public final String GetBusinessByStoreJoined = appServerInterface
				+ "/Api/Business/GetBusinessByStoreJoined";
		/**
		 * Region lists for provinces, cities and districts, each under its own /Api path.
		 */
		public final String ProvincesInterface = appServerInterface
				+ "/Api/Provinces/Get";
		public final String CitiesInterface = appServerInterface
				+ "/Api/Cities/Get";
		public final String DistrictsInterface = appServerInterface
				+ "/Api/Districts/Get";
		public final String GetbaiduCodeInterface = appServerInterface
				+ "/api/Baidu/Getbaidu";
		public final String GetVerificationCodeInterface = appServerInterface
				+ "/Api/Member/GetVerificationCode";
		public final String GetVerificationCode = appServerInterface
				+ "/Api/Clerks/GetVerificationCode";
		public final String GetBusinessByStoreInterface = appServerInterface
				+ "/Api/Business/GetBusinessByStore";
		public final String GetStoreBusinessLicense = appServerInterface
				+ "/Api/Stores/GetStoreBusinessLicense";
		public final String GetStoreIdentityCard = appServerInterface
				+ "/Api/Stores/GetStoreIdentityCard";
		public final String GetStoreProvinces = appServerInterface
				+ "/Api/Provinces/GetParent";
		public final String GetParent = appServerInterface
				+ "/Api/Cities/GetParent";
		public final String GetStoreInfoInterface = appServerInterface
				+ "/Api/Stores/GetStoreInfo";
		public final String GetRegisterInterface = appServerInterface
				+ "/Api/Clerks/Register";
		public final String GetvipRegisterInterface = appServerInterface
				+ "/Api/Member/RegisterFromStore";
		public final String GETResetPasswordInterface = appServerInterface
				+ "/Api/Clerks/ResetPassword";
		public final String GETUpdatePasswordInterface = appServerInterface
				+ "/Api/Clerks/UpdatePassword";
		public final String GetStoreConfig = appServerInterface
				+ "/Api/Stores/GetStoreConfig";
		public final String GetSetStoreConfig = appServerInterface
				+ "/Api/Stores/SetStoreConfig";
		public final String SetStoreInfo = appServerInterface
				+ "/Api/Stores/SetStoreInfo";
		public final String SetApplyJoinBusinessInfo = appServerInterface
				+ "/Api/Business/ApplyJoinBusiness";
		/**
		 * Message endpoints for store messages and system messages, and for marking a message
		 * read.
		 */
		public final String GetStoreMessageByStoreInterface = appServerInterface
				+ "/Api/Message/GetStoreMessageByStore";
		public final String GetSystemMessageByStore = appServerInterface
				+ "/Api/Message/GetSystemMessageByStore";
		public final String ReadMessageInterface = appServerInterface
				+ "/Api/Message/ReadMessage";
		/**
		 * Composite endpoints under /Api/Composite that return combined home, store centre and
		 * point data.
		 */
		public final String GetHomeInterface = appServerInterface
				+ "/Api/Composite/GetHome";
		public final String GetStoreCenterInterface = appServerInterface
				+ "/Api/Composite/GetStoreCenter";
		public final String GetBussinessCount = appServerInterface
				+ "/Api/Business/GetBussinessCount";
		public final String GetClerkStore = appServerInterface
				+ "/Api/Composite/GetClerkStore";
		public final String GetAppVersion = appServerInterface
				+ "/api/AppVersion/GetAppVersion";
		public final String GetStoreCumulativePoints = appServerInterface
				+ "/Api/Composite/GetStoreCumulativePoints";
		public final String GetStoreMember = appServerInterface
				+ "/Api/Composite/GetStoreMember";
		public final String GetStoreAvailable = appServerInterface
				+ "/Api/Composite/GetStoreAvailablePoints";
		public final String GetMemberPoints = appServerInterface
				+ "/Api/Member/GetMemberPoints";
		public final String GetMemberPointsByBusiness = appServerInterface
				+ "/Api/Member/GetMemberPointsByBusiness";
		/**
		 * Order endpoints under /Api/Orders, covering status, listing, sending, returns, refusal
		 * and confirmation.
		 */
		public final String GetOrderStatus = appServerInterface
				+ "/Api/Orders/GetOrderStatus";
		public final String GetOrderStem = appServerInterface
				+ "/Api/Orders/GetOrderStem";
		public final String GetOrdersByTypeCount = appServerInterface
				+ "/Api/Orders/GetOrdersByTypeCount";
		public final String GetNewStoreOrders = appServerInterface
				+ "/Api/Orders/GetNewStoreOrders";
		public final String GetIntegralOrders = appServerInterface
				+ "/Api/Orders/GetIntegralOrders";
		public final String GetObtain = appServerInterface
				+ "/Api/Orders/Obtain";
		public final String GetOrders = appServerInterface
				+ "/Api/Orders/Get";
		public final String RackUpPoints = appServerInterface
				+ "/Api/Member/RackUpPoints";
		public final String RackUpPointsOnline = appServerInterface
				+ "/Api/Member/RackUpPointsOnline";
		public final String ReturnGoods = appServerInterface
				+ "/Api/Orders/ReturnGoods";
		public final String GetOrderSend = appServerInterface
				+ "/Api/Orders/OrderSend";
		public final String GetReturnGoods = appServerInterface
				+ "/Api/Orders/GetReturnGoods";
		public final String GetAddFeedback = appServerInterface
				+ "/Api/Feedback/AddFeedback";
		public final String RefuseOrder = appServerInterface
				+ "/Api/Orders/RefuseOrder";
		public final String OrderConfirm = appServerInterface
				+ "/Api/Orders/OrderConfirm";
   
	
	/**
	 * 条形码转换
	 * @param strBarcode
	 * @return
	 */
	public String changeBarcode(String strBarcode)
	{
		// Matches one "/" or "=" followed by 1 to 50 digits and an optional "|"; {1} is just a
		// single occurrence. For example, "A/123|B=45" yields the matches "/123|" and "=45". Text
		// without a marker before it is dropped. A run longer than 50 digits keeps only its first
		// 50, since the digits left over have no marker ahead of them.
		String strPattern = "[/=]{1}\\d{1,50}\\|?";
		Pattern pattern = Pattern.compile(strPattern);
		Matcher matcher = pattern.matcher(strBarcode);
		// Collects the matches in input order, so digit groups keep their original sequence.
		StringBuffer buffer = new StringBuffer();
		while (matcher.find())
		{
			buffer.append(matcher.group());
		}
		// The markers are removed only after the matches are joined, so "/123|=45" becomes
		// "12345"; input with no match returns an empty result.
		return buffer.toString().replace("/", "").replace("=", "")
				.replace("|", "").trim();
	}
	
	
	/**
	 * Runs once per process, before any activity is created.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();

		//在这里完成Image-loader初始化.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
		// Initialised once with default settings; code elsewhere that calls
		// ImageLoader.getInstance() relies on this call having run.
		ImageLoader.getInstance().init(configuration);
	}
}
