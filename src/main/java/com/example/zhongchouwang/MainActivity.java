/*
 * Builds the home screen: a sliding menu, an advert carousel, a category grid and a list of
 * recommended projects, all filled from one POST to "/index/". onCreate sets the layout, creates
 * the HttpUtil and Gson that getData uses, starts the request, and then binds the header and menu
 * rows through initView and initEvent. The success callback converts the response into a MainModel
 * and fills the views. Menu rows that need an account read the stored user model on each click and
 * open LoginActivity when there is none. The back key closes an open menu first; otherwise it
 * needs two presses within two seconds to exit.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhongchouwang.adapter.MainListViewAdapter;
import com.example.zhongchouwang.image.CircularImage;
import com.example.zhongchouwang.model.LoginUserModel;
import com.example.zhongchouwang.model.MainModel;
import com.example.zhongchouwang.util.AfinalHelper;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.FaceConversionUtil;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;
import com.example.zhongchouwang.view.GridViewGallery;
import com.example.zhongchouwang.view.MyPagerGalleryView;
import com.example.zhongchouwang.view.NoScrollListview;
import com.example.zhongchouwang.view.PagerScrollView;
import com.example.zhongchouwang.view.SlidingMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: (主界面)
 *
 */
public class MainActivity extends BaseActivity {

	private LinearLayout ovalLayout;// 广告滚动图标
	private MyPagerGalleryView gallery; // 广告栏
	NoScrollListview mainlistview;//首页动态信息
	/**
	 * Holds the last successful getData response; the click listeners use the local model captured
	 * inside the callback instead.
	 */
	MainModel gmodel;
	LinearLayout ll_gridview_viewpager;

	private Gson gson;
	/**
	 * Created in onCreate before getData runs, because getData sends its request through it.
	 */
	private HttpUtil hp;
	private TextView adgallerytxt; // 广告滚动值
	/**
	 * Empty until getData succeeds, then sized to the number of adverts in the response.
	 */
	private String[] urlImageList = new String[] {};// 广告栏图片网址
	private String[] txtViewpager = new String[] {}; // 广告栏文字
	
	SlidingMenu mMenu; // 侧滑菜单
	
	LinearLayout ll_menu_Newhelp;
	LinearLayout ll_menu_Setting;
	
	private RelativeLayout rl_menu_myOrder;
	private RelativeLayout rl_menu_myFavorite;
	private RelativeLayout rl_menu_myProject;
	private RelativeLayout rl_menu_myFriend;
	private RelativeLayout rl_menu_Address;
	private RelativeLayout rl_menu_BrowserHistory;
	
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long mExitTime; // 退出时间
	IntentFilter mFilter = new IntentFilter();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容布局
		setMainContentView(R.drawable.head_default, R.layout.zhongchou_main,
				 null, true, getString(R.string.title_activity_main));
		//FinalBitmap不设置大小
		FinalBitmap.create(this);
		// 网络访问连接类新建
        hp=new HttpUtil(this);
		// GSON解析器 类新建
		gson = new Gson();
		// 获取服务器端数据
		getData();
		// 表情解析器
		FaceConversionUtil.getInstance().getFileText(getApplication());
		// 获取控件
		ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout1);
		// ovalLayout, ll_gridview_viewpager and mainlistview are assigned after getData sends its
		// request, and the getData callback reads all three.
		adgallerytxt = (TextView) findViewById(R.id.adgallerytxt);
		ll_gridview_viewpager = (LinearLayout) findViewById(R.id.ll_gridview_viewpager);
		mainlistview=(NoScrollListview)findViewById(R.id.mainlistview);
		// Looks up the menu by the fixed id 11011; onKeyDown and the 123654 branch of onClick both
		// use it.
		mMenu=(SlidingMenu)findViewById(11011);
		//个人中心
		LinearLayout ll_userinfo=(LinearLayout)findViewById(R.id.ll_userinfo);
		ll_userinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The stored user model is read on each click, so a login made after this screen
				// opened takes effect without recreating the screen.
				LoginUserModel usermodel = SharePreferenceUtil.getInstance(
						getApplicationContext()).getUserModel();
				if (usermodel != null) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), UserInfoActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		//侧滑菜单
		initView();
		//侧滑菜单事件
        initEvent();
	}

	private void initEvent()
	{
		// These rows reach onClick, which overrides the base activity's handler.
		// rl_menu_BrowserHistory and ll_menu_Setting open their screens without a login check.
		rl_menu_myOrder.setOnClickListener(this);
		rl_menu_myFavorite.setOnClickListener(this);
		rl_menu_myProject.setOnClickListener(this);
		rl_menu_Address.setOnClickListener(this);
		rl_menu_BrowserHistory.setOnClickListener(this);
		ll_menu_Setting.setOnClickListener(this);
	}
	// 初始化侧滑菜单
	void initView() {
		// *********页面头
		TextView username = (TextView) findViewById(R.id.tv_username);
		// Runs from onCreate and again from every onResume, so the name and both avatars refresh
		// after LoginActivity stores a user and finishes. With no stored user, both avatars get
		// head_default and the name asks the user to tap to log in.
		LoginUserModel usermodel = SharePreferenceUtil.getInstance(
				getApplicationContext()).getUserModel();
		if (usermodel != null) {
			username.setText(usermodel.account);
			//用户头像
			View view=findViewById(123654);
			AfinalHelper.getFb(getApplicationContext()).display(view,
					usermodel.avatar);
			
			//菜单栏头像
			AfinalHelper.getFb(getApplicationContext()).display(
					findViewById(R.id.ci_user_head), usermodel.avatar);
		} else {
			CircularImage view=(CircularImage)findViewById(123654);
			CircularImage viewleft=(CircularImage)findViewById(R.id.ci_user_head);
			view.setImageResource(R.drawable.head_default);
			viewleft.setImageResource(R.drawable.head_default);
			username.setText("请点击登录");
		}
		
		// *********我的发起
				 rl_menu_myOrder = (RelativeLayout) findViewById(R.id.rl_menu_myOrder);
				 rl_menu_myFavorite = (RelativeLayout) findViewById(R.id.rl_menu_myFavorite);
				 rl_menu_myProject = (RelativeLayout) findViewById(R.id.rl_menu_myProject);
		
		
		// *********操作相关
		rl_menu_Address = (RelativeLayout) findViewById(R.id.rl_menu_Address);
		rl_menu_BrowserHistory = (RelativeLayout) findViewById(R.id.rl_menu_BrowserHistory);
		ll_menu_Setting = (LinearLayout) findViewById(R.id.ll_menu_Setting);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		// The gallery field is assigned only in the getData callback, so it can still be null
		// here.
		if (gallery != null) {
			gallery.stopTimer();
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		if (gallery != null) {
			gallery.startTimer();
		}
		super.onRestart();
	}
	@Override
	protected void onResume() {
		// Refreshes the header and menu rows from the stored user before the base class resumes.
		initView();
		super.onResume();
	}

	// 获取服务器端数据
	private void getData() {
		AjaxParams params = new AjaxParams();
		
		params.put("p","1");
		
		hp.httpPost(params,"/index/",true, new HttpUtil.CallBack() {
				
				@Override
				public void execute(Object web_data) {
					
					// 网络返回的结果数据
					ResultUtil resultUtil = new ResultUtil(web_data.toString());
					
					// Round-trips the result through JSON so that whatever object getResult
					// returns is rebuilt as a MainModel.
					MainModel model= 
									gson.fromJson(
											gson.toJson(resultUtil.getResult()), 
											new TypeToken<MainModel>(){}.getType()
										  );
					gmodel=model;
				
					// 广告栏
					urlImageList = new String[model.advLists.size()]; // 广告图片数组
					for (int i = 0; i < model.advLists.size(); i++) {
						urlImageList[i] = model.advLists.get(i).image;
					}
	
					// 获取控件
					gallery = (MyPagerGalleryView) findViewById(R.id.adgallery);
					// The carousel starts only when at least one advert exists; with none, the
					// click listener is still set below.
					if (model.advLists.size() > 0) {
						// 启动广告栏
						gallery.start(MainActivity.this, urlImageList,
								null, 3000, ovalLayout, R.drawable.dot_focused,
								R.drawable.dot_normal, txtViewpager);
					}
	
					// 广告栏点击事件
					gallery
							.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
								@Override
								public void onItemClick(int curIndex) {
									
									Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
									// curIndex indexes advLists, the same list urlImageList was
									// built from, so position i shows advert i and opens advert
									// i's project.
									intent.putExtra("id", model.advLists.get(curIndex).project_id);
									startActivity(intent);
								}
							});
	
					// 加载首页GirdView
					GridViewGallery gallery = new GridViewGallery(MainActivity.this,
							model.categoryLists);
					ll_gridview_viewpager.addView(gallery);
					
					
					//首页ListView赋值
					MainListViewAdapter mAdapter =new MainListViewAdapter(MainActivity.this, model.recommendHotLists);
		            mainlistview.setAdapter(mAdapter);
		            //强制刷新页面到顶端
		            final PagerScrollView mPagerScrollView=(PagerScrollView) findViewById(R.id.pagerscrollview);
		            // Scrolls the outer scroll view close to its top after the list has been
		            // filled.
		            mPagerScrollView.smoothScrollTo(0, 20);
		            
		            //首页ListView条目点击事件
		            mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		    		{
		    			@Override
		    			public void onItemClick(AdapterView<?> parent, View view,
		    					int position, long id)
		    			{
		    				// The project id comes from the tag on the row's title view rather
		    				// than from position or id.
		    				String mid =  view.findViewById(R.id.title_mainlistview).getTag().toString();
		    				Intent goPost = new Intent(getApplicationContext(), DetailActivity.class);
							goPost.putExtra("id", mid);
							startActivity(goPost);
		    			}
		    		});
	                    
				}
				@Override
				public void error() {
					
				}
			}, null, 0, true);
		}
		
		@Override
	public void onClick(View v) {
		LoginUserModel usermodel = SharePreferenceUtil.getInstance(
				getApplicationContext()).getUserModel();
		switch (v.getId()) {
		// 123654 is the same id initView uses for the header avatar, so tapping the avatar toggles
		// the sliding menu.
		case 123654:
			mMenu.toggle();
			L.d("onClick");
			
			break;
		case R.id.rl_menu_myOrder: // 我的订单
			if (usermodel != null) {
				Intent mS_intent = new Intent();
				mS_intent.setClass(this, MyOrderActivity.class);
				startActivity(mS_intent);
			} else {
				
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_menu_myFavorite: // 我收藏的项目
			if (usermodel != null) {
				Intent mF_intent = new Intent();
				mF_intent.setClass(this, MyFavoriteActivity.class);
				startActivity(mF_intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rl_menu_myProject:
			if (usermodel != null) {
				Intent mP_intent = new Intent();
				mP_intent.setClass(this, MyProjectActivity.class);
				startActivity(mP_intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_menu_Address: // 收货地址
			if (usermodel != null) {
				Intent mA_intent = new Intent();
				mA_intent.setClass(this, AddressViewActivity.class);
				startActivity(mA_intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_menu_BrowserHistory: // 浏览历史
			Intent mB_intent = new Intent();
			mB_intent.setClass(this, BrowserHistoryActivity.class);
			startActivity(mB_intent);
			break;
					
				case R.id.ll_menu_Setting:
					Intent Setting_intent = new Intent();
					Setting_intent.setClass(this, SettingActivity.class);
					
					startActivity(Setting_intent);
			break;

		}
	}
	
	/**
	 * 两秒内再按一次返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For example, a first press at time t shows the toast and records t. A second press at
		// t+1500 ms is within 2000 ms and finishes; one at t+2500 ms shows the toast again.
		// Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			
			if(mMenu.isOpen())
			{
				mMenu.closeMenu();
			}else
			{
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}

}
