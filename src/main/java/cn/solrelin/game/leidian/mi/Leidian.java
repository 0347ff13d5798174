/*
 * Main Cocos2d-x game activity that bridges native game code to Android. Native code calls the
 * static methods, which post message codes to the handler so that the work runs on the activity's
 * thread. The handler routes fixed codes to quitting, dialogs, toasts, web pages, the reward
 * screen and sharing. It treats any code found in PRO_ID as a purchase, using that index to pick
 * entries from the parallel price, code and name arrays. onCreate must run first, since it sets
 * the static instance that the static helpers read.
 */
package cn.solrelin.game.leidian.mi;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.solrelin.android.pay.common.EMPayManager;
import cn.solrelin.android.pay.common.OnPayFinishListener;
import cn.solrelin.checkversion.CheckVersion;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Leidian extends Cocos2dxActivity {

	/**
	 * Length of every parallel pay array; the purchase loops scan exactly this many entries, so
	 * each array must keep this many items in the same order.
	 */
	private static final int JIFEICOUNT = 27;
	/**
	 * When true, a purchase code skips payment and reports success to native code at once.
	 */
	private static final Boolean JIFEIDEBUG = false;
	
	public Cocos2dxGLSurfaceView mGLView;

	static {
		// Loads the native game library when the class is initialised, before any native method
		// here can run.
		System.loadLibrary("cocos2dcpp");
	}

	private String mPageName = "Leidian"; // 统计

	/**
	 * Product ids that double as handler message codes; index i here selects entry i in every
	 * other pay array.
	 */
	public int[] PRO_ID = { 158001, 158002, 158003, 158004, 158015, 158016, 
			158017, 158018,  158019, 158035, 158022,

			158023, 158024, 158025, 158040, 158028, 158042, 158030, 158031,
			158032, 158033, 158034, 158036, 158038, 158039, 158041, 158043 };

	/**
	 * Amounts passed to payMerge for the product at the same index.
	 */
	public int[] PAY_RMB = { 200, 400, 600, 1000, 200, 
			200, 200, 1500, 1500, 10, 100,

			800, 900, 2900, 400,

			2000, 1800, 2000, 2500, 2500,
			2900, 400, 1500, 1000, 200,
			2900, 1000 };

	/**
	 * This array and the next two hold per-product codes for payMerge, aligned by index with
	 * PRO_ID.
	 */
	public String[] PAY_CODE_MM = { "30000891907001", "30000891907002",
			"30000891907003", "30000891907004", "30000891907005",
			"30000891907006", "30000891907007", "30000891907008",
			"30000891907009", "30000891907024", "30000891907011",
			"30000891907012", "30000891907013",
			"30000891907014", "30000891907029", "30000891907017",
			"30000891907031", "30000891907019", "30000891907020",
			"30000891907021", "30000891907022", "30000891907023",
			"30000891907025", "30000891907027", "30000891907028",
			"30000891907030", "30000891907032" };

	public String[] PAY_CODE_UNICOM = { "009", "010", "011", "012", "029", "030",
			"031", "032", "033", "018", "034", "035", "036",
			"037", "050", "040", "052",
			"041", "042", "043", "044", "045", "046", "048", "049",
			"051", "053" };

	public String[] PAY_CODE_SMS = { "5065551", "5065552",
			"5065553", "5065554", "5085850", "5085851", "5085852",
			"5085853", "5085854", "0", "5133634", "5133635",
			"5133636", "5133637", "TOOL44",
			"5144481", "TOOL46", "5160827", "5160828", "5160829",
			"5160830", "TOOL39", "TOOL40", "TOOL42", "TOOL43",
			"TOOL45", "TOOL47" };

	/**
	 * Display names passed to payMerge, aligned by index with PRO_ID.
	 */
	public String[] PAY_NAME = { " 200钻石", "500钻石", "1000钻石",
			"2000钻石", "绝境复活", "必杀绝技", "量子护盾", "自由战神解锁", "重生大礼包",
			"新手礼包", "特惠礼包", "强化礼包", "豪华礼包", "土豪金礼包", "高级模式解锁",
			"战神礼包", "白银vip", "雷电魔神解锁", "魔神礼包", "黄金魔神解锁", "黄金礼包",
			"解锁急速红燕", "重生超级礼包", "购买20000金币", "补满全部体力", "黄金vip",
			"连抽十次"

	};

	/**
	 * Set in onCreate; the static helpers dereference it through getInstance, so calling them
	 * before then throws.
	 */
	public static Leidian instance;

	/**
	 * Video launch intent, created only when the device reports OpenGL ES 2.0; otherwise it stays
	 * null when playVideo uses it.
	 */
	public static Intent intent;
	/**
	 * Bound to the looper of the thread that builds the activity, so messages posted from native
	 * threads run their cases on that thread.
	 */
	public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100:
            	// Tells native code the game is quitting before the activity finishes and the
            	// process exits.
            	quitGame(1,221);
            	finish();
            	System.exit(1);
            	android.os.Process.killProcess(android.os.Process.myPid());
            	break;
            case 101:
            	// Confirm-quit dialog; confirming dismisses it and posts 100 rather than quitting
            	// inline.
            	AlertDialog.Builder builder = new AlertDialog.Builder(Leidian.this);   
                builder.setMessage(Leidian.this.getString(R.string.quitgame_title));   
                builder.setTitle(Leidian.this.getString(R.string.quitgame_tishi));   
                builder.setPositiveButton(Leidian.this.getString(R.string.queren),    
                        new DialogInterface.OnClickListener() {    
                            public void onClick(DialogInterface dialog, int which) {    
                                dialog.dismiss();  
                                handler.sendEmptyMessage(100);
                            }    
                        });    
                builder.setNegativeButton(Leidian.this.getString(R.string.quxiao),   
                        new DialogInterface.OnClickListener() {    
                            public void onClick(DialogInterface dialog, int which) {    
                                dialog.dismiss();    
                            }    
                        });    
                builder.create().show();  
            	break;
            case 800:
            	Toast.makeText(Leidian.this.getApplicationContext(),
						"无网络连接", Toast.LENGTH_LONG).show();
            	break;
            case 988:
        		// Expects url and data strings in the bundle, as openUrlFanKui sets them.
        		Bundle b = msg.getData();
        		Intent intent = new Intent(Leidian.this, WebActivity.class);
        		intent.putExtra("url", b.getString("url"));
        		intent.putExtra("data", b.getString("data"));
        		Leidian.instance.startActivity(intent);
                break;
            // No break: 997 runs weboutHuodong and then falls through to webout, as 998 does.
            case 997:
            	weboutHuodong();
            case 998:
            	webout();
            	break;
            case 999:
            	startActivity(new Intent(Leidian.this, GetTaskActivity.class));
            	break;
            case 1900:
            	sendMsgToTimeLine1();
            	break;
            case 9999:
            	Bundle data=msg.getData();
            	String s=data.getString("msg");
            	Toast.makeText(Leidian.this.getApplicationContext(), s, Toast.LENGTH_LONG).show();
            	break;
            default:
            	// Any other code is looked up in PRO_ID; codes not found there are ignored.
            	int iJifei=msg.what;
            	boolean bJifei = false;
    			int i = 0;
            	for (i = 0; i < JIFEICOUNT; i++) {
    				if (PRO_ID[i] == msg.what) {
    					bJifei = true;
    					break;
    				}
    			}
            	if(bJifei){
            		if(JIFEIDEBUG){
            			Log.e("qq",iJifei+"<===ijifei");
            			jnicallback(iJifei);
            			break;
            		}
            		// Finds the same index again; for example, code 158015 is at index 4, so
            		// payMerge gets PAY_RMB[4] = 200 and the index-4 codes and name.
            		int iPayIndex=0;
            		for ( i = 0; i < JIFEICOUNT; i++) {
    					if (PRO_ID[i] == msg.what) {
    						iPayIndex = i;
    						break;
    					}
    				}
            		Log.e("qq",iJifei+"<===ijifei");
            		final Bundle dataBundle1=msg.getData();
            		// The data string from doJifei reaches the payment call prefixed with '101|'.
            		String tongjiMsg = dataBundle1.getString("data");
                	EMPayManager.payMerge(Leidian.this, PRO_ID[iPayIndex], 
                			PAY_RMB[iPayIndex], PAY_CODE_UNICOM[iPayIndex], PAY_CODE_SMS[iPayIndex], PAY_NAME[iPayIndex], PAY_CODE_MM[iPayIndex],
                			0, 0, null, false, "101|"+tongjiMsg, new OnPayFinishListener() {

    							@Override
    							public void onPayFinish(int nId) {
    								// A finish id of 1 reports the product code back to native
    								// code; any other outcome reports -1.
    								if (nId == 1) {
    									jnicallback(iJifei);

    								}else{
    									jnicallback(-1);
    								}

    							}
    						}
                	);
            	}
            	break;
            }
        }
    };
	
	
	/**
	 * Sends the index, converted to a string, as an analytics event id.
	 */
	public static void UMStatistics(int iIndex){
		MobclickAgent.onEvent(getInstance(),""+iIndex);
	}
	public static void resultInfo(String sInfo) {

	}
	/**
	 * Posts the code with its data string after 50 ms; the handler treats it as a purchase only
	 * when the code is in PRO_ID.
	 */
	public static void doJifei(int iIndex,String sInfo){
		Message msg = getInstance().handler.obtainMessage();
		Bundle dataBundle = new Bundle();
        dataBundle.putString("data",sInfo);
		msg.what = iIndex;
		msg.setData(dataBundle);
		getInstance().handler.sendMessageDelayed(msg, 50);
	}
	
	
	/**
	 * Posts a bare code after 50 ms, so native code can trigger any fixed handler case.
	 */
	public static void doReactive(int iIndex){
		Log.e("qq", "doReactive = " + iIndex);
		getInstance().handler.sendEmptyMessageDelayed(iIndex, 50);
	}
	
	/**
	 * Shows the given text as a long toast through code 9999.
	 */
	public static void doReactive(String smsg){
		Message msg=new Message();
		msg.what=9999;
		Bundle data=new Bundle();
		data.putString("msg", smsg);
		msg.setData(data);
		getInstance().handler.sendMessageDelayed(msg, 50);
	}
	
	
	/**
	 * Starts the video activity whose intent was built in onCreate.
	 */
	public static void playVideo(){
		getInstance().startActivity(intent);
	}
	
	/**
	 * Shows the quit confirmation on the handler's thread.
	 */
	public void toQuitGame() {
		handler.sendEmptyMessage(101);
	}


	/**
	 * Returns the installed versionCode of this package as a string.
	 */
	public static String getAppVersionCode() {
		PackageInfo info = null;

		PackageManager manager = getInstance().getPackageManager();

		try {

			info = manager.getPackageInfo(getInstance().getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return String.valueOf(info.versionCode);

	}
	
	/**
	 * Opens the ranking page in WebActivity with a query built from the device id, difficulty, app
	 * key and package name; for example, difficulty 2 adds '&difficulty=2&sort=desc'.
	 */
	public static void doRank(int iDifficulty){
		String data = "id=" + getUDID() + "&difficulty=" + iDifficulty
				+ "&sort=desc&game="+ getAPPKEY() + "&page=1"
				+ "&display=5&packages=" + getInstance().getPackageName() + "&version="+"1";

		Intent intent = new Intent(getInstance(), WebActivity.class);
		intent.putExtra("url", "http://rank.solrelin.cn/app/leidian2.php?");
		intent.putExtra("data", data);
		getInstance().startActivity(intent);

	}
	/**
	 * Builds a feedback URL and hands it to handler case 988, which opens WebActivity. An iTop of
	 * 0 gives a path-style URL carrying device and app details; any other value gives a query with
	 * just the app key and device id.
	 */
	public static void openUrlFanKui(int iTop) {
		String uuId = getUDID();
		String appKey = getAPPKEY();
		String versionCode = getAppVersionCode();

		TelephonyManager tm = (TelephonyManager) getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);

		String tmSerial = "121324242";
		
		DisplayMetrics metrics = new DisplayMetrics();
		getInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		String tmFenbianlv = "" + metrics.widthPixels + "x" + metrics.heightPixels;

		// An empty or missing SIM operator is replaced with a fixed default code.
		String strSimOperator = tm.getSimOperator();
		if (strSimOperator == null || strSimOperator.equals("")) {
			strSimOperator = "46003";
		}

		String responseUrl;
		if (iTop == 0) {
			responseUrl = "http://app.solrelin.cn/feedback/" + uuId + "/"
					+ appKey + "/cn.solrelin.game.leidian" + "/" + versionCode
					+ "/0/" + tmSerial + "/" + tmFenbianlv + "/" + Build.MODEL
					+ "/" + Build.VERSION.RELEASE + "/" + strSimOperator
					+ "/1.0/" + tm.getDeviceId();
		} else {
			responseUrl = "http://app.solrelin.cn/feedback/my.php?app=" + appKey
					+ "&dv=" + uuId;
		}

		String data = "";

		Message msg = getInstance().handler.obtainMessage();
		msg.what = 988;
		Bundle b = new Bundle();
		b.putString("url", responseUrl);
		b.putString("data", data);
		msg.setData(b);
		getInstance().handler.sendMessage(msg);

	}

	public static Leidian getInstance() {
		return instance;
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.mPageName);
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.mPageName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Set before CheckYunyingshang, which reads the activity through getInstance.
		instance = this;
		
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		if (detectOpenGLES20()) {
			intent = new Intent(this, VedioActivity.class);
		} else {
			Log.d("activity", "don't support gles2.0");
		}
		CheckVersion ck = new CheckVersion(this);
		ck.Check();
		
		// Payment init is skipped when the SIM maps to 2; MyApp runs the same init at startup for
		// exactly that case.
		int iRet = CheckYunyingshang();
		if (iRet != 2) {
			EMPayManager.initMerge(this, 1, 0);
		}
	}
	
	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// An reqGlEsVersion value of 0x20000 carries major version 2 in the high 16 bits, so ES
		// 2.0 or later passes.
		return (info.reqGlEsVersion >= 0x20000);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Derives a name-based UUID from the Android ID, or from the telephony device id when the
	 * Android ID equals the fixed value checked here. The same input always gives the same UUID.
	 * Only when neither id is usable is a random UUID returned, and that result changes on each
	 * call.
	 */
	public static String getUDID() {
		final Context context = getInstance();
		synchronized (Leidian.class) {
			final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			try {
				if (!"9774d56d682e549c".equals(androidId)) {
					final UUID deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
					return deviceUuid.toString();
				} else {
					final String deviceId = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					return deviceId != null ? UUID.nameUUIDFromBytes(deviceId
							.getBytes("utf8")).toString() : UUID.randomUUID()
							.toString();
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Reads the appKey string from the application's manifest meta-data; returns null if the
	 * package lookup fails.
	 */
	public static String getAPPKEY() {
		String key = null;
		try {
			ApplicationInfo info = getInstance().getPackageManager()
					.getApplicationInfo(getInstance().getPackageName(),
							PackageManager.GET_META_DATA);
			key = info.metaData.getString("appKey");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return key;
	}

	private native void webout();

	private native void weboutHuodong();

	private native void jnicallback(int itype);

	private native void quitGame(int itype, int channel);

	private native void finishDuijiang(String sInfo);

	/**
	 * Returns 1 when an active network is available, otherwise 0.
	 */
	public static int CheckNetWork() {
		int iRet = 0;
		// 得到连接管理器对象
		ConnectivityManager connectivityManager = (ConnectivityManager) getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
			iRet = 1;
		}

		return iRet;
	}

	/**
	 * Maps the trimmed SIM operator code to 2 for the first two codes, 1 for the third, and 0 for
	 * any other code or a null one.
	 */
	public static int CheckYunyingshang() {
		int iRet = 0;
		TelephonyManager tm = (TelephonyManager) getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String strSimOperator = tm.getSimOperator();
		if (strSimOperator != null && (strSimOperator.trim().equals("46001")
				|| strSimOperator.trim().equals("50501"))) {
			iRet = 2;
		} else if (strSimOperator != null
				&& strSimOperator.trim().equals("46003")) {
			iRet = 1;
		}

		return iRet;
	}

	/**
	 * Reads the EMChannel string from the manifest meta-data; returns null if the package lookup
	 * fails.
	 */
	public static String getChannelCode() {
		String str = null;
		try {
			ApplicationInfo info = getInstance()
					.getPackageManager()
					.getApplicationInfo(getInstance().getPackageName(),
							PackageManager.GET_META_DATA);
			str = info.metaData.getString("EMChannel");

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Shares a fixed-path image to another app's timeline screen only when that package is
	 * installed and the image file exists; otherwise it returns without doing anything.
	 */
	public static void sendMsgToTimeLine1() {
		if(Commons.isHasPackage(getInstance(),"com.tencent.mm")){
			File fileImage= Commons.checkFile("/sdcard/tmpshare.png");
			if(fileImage==null)
				return ;
			
			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.SEND");
			intent.setType("image/*");
			// NEW_TASK lets the share screen start from the static context in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileImage));
			intent.putExtra(Intent.EXTRA_TEXT, "Leidian");
			getInstance().startActivity(intent);
		}
	}
}
