/*
 * Shows one project's detail screen with its funding figures. onCreate reads the project id from
 * the launching intent, looks up views, attaches listeners and calls getData, which posts that id
 * to "/browse/show/" and fills the text, progress bar and image gallery from the parsed
 * DetailModel. The reply's support, topic and march lists are kept in fields and passed to three
 * tab fragments. setTabSelection creates each fragment the first time its tab is chosen and later
 * only hides or shows it. A scroll listener moves the tab bar between two holder layouts so it
 * stays pinned once the page scrolls past the header.
 */
package com.example.zhongchouwang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.zhongchouwang.fragment.CommentFragment;
import com.example.zhongchouwang.fragment.DynamicFragment;
import com.example.zhongchouwang.fragment.RepayFragment;
import com.example.zhongchouwang.model.DetailModel;
import com.example.zhongchouwang.model.LoginUserModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.Bimp;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.HttpUtil.CallBack;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;
import com.example.zhongchouwang.view.FaceRelativeLayout;
import com.example.zhongchouwang.view.FaceRelativeLayout.SendClickListener;
import com.example.zhongchouwang.view.HoveringScrollview;
import com.example.zhongchouwang.view.HoveringScrollview.OnScrollListener;
import com.example.zhongchouwang.view.MyPagerGalleryView;
import com.example.zhongchouwang.view.PagerScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

@SuppressLint("NewApi")
public class DetailActivity extends BaseActivity implements OnClickListener,OnScrollListener {

	/**
	 * Request code checked in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0;

	private FragmentManager fragmentManager;

	/**
	 * Tab bar that onScroll moves between view1 (its place in the page) and view2 (the pinned
	 * holder).
	 */
	LinearLayout hoveringLayout;

	/**
	 * Each fragment stays null until its tab is first chosen, then is kept and only hidden or
	 * shown.
	 */
	private CommentFragment commentfragment;
	private DynamicFragment dynamicfragment;
	private RepayFragment repayfragment;
	
	TextView tv_repay,tv_comment,tv_dynamic;

	private HttpUtil hp;
	private Gson gson;

	TextView tv_supportcount,tv_likecount,tv_date,tv_Financing,tv_Financed,tv_finish;
	private ProgressBar progress_finish;
	TextView tv_ListViewDetail,tv_ListViewTitle;
	PagerScrollView scrollview;

	ImageView share;
	
	ImageView repay_img,iv_love_add_btn;
	
	LinearLayout three_button_top;
	LinearLayout three_button;
	
	RelativeLayout detailitem;
	
	LinearLayout view1,view2;

	GridView gv_repay;
	private LinearLayout ll_like,ll_support;
	
	LinearLayout rl_bottom;
	/**
	 * These lists are null until getData's reply arrives, and setTabSelection passes whatever they
	 * hold to the fragment constructors.
	 */
	List<DetailModel.Projectsupport> Projectsupport;
	public List<DetailModel.TopicLists> topicLists;
	public List<DetailModel.MarchLists> marchLists;
	private HoveringScrollview hoveringScrollview;
	/**
	 * Scroll offset at which the tab bar pins, measured as detailitem's bottom edge.
	 */
	private int searchLayoutTop;
	FaceRelativeLayout mFaceRelativeLayout;
	/**
	 * Filled from the reply's id, and sent to the like and support list screens and to the comment
	 * and dynamic fragments.
	 */
	String ProjectID="";
	int start=0;
	private MyPagerGalleryView gallery;
	private LinearLayout ovalLayout;
	/**
	 * Passed to the gallery as its text array and never filled.
	 */
	private String txtViewpager[] = new String[0];
	/**
	 * Replaced in onCreate by the intent's "id" extra, which is null if the extra is absent; this
	 * value is sent to the server for loading, liking and commenting.
	 */
	String id = "-1";
	
	public void InitViews() {
		mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
		
		ll_like = (LinearLayout) findViewById(R.id.ll_like);
		ll_support = (LinearLayout) findViewById(R.id.ll_support);
		
		tv_supportcount=(TextView)findViewById(R.id.tv_supportcount);
		tv_likecount=(TextView)findViewById(R.id.tv_likecount);
		tv_date=(TextView)findViewById(R.id.tv_date);
		tv_Financing=(TextView)findViewById(R.id.tv_Financing);
		tv_Financed=(TextView)findViewById(R.id.tv_Financed);
		tv_finish=(TextView)findViewById(R.id.tv_finish);
		progress_finish=(ProgressBar)findViewById(R.id.progress_finish);
		tv_ListViewDetail=(TextView)findViewById(R.id.tv_ListViewDetail);
		tv_ListViewTitle=(TextView)findViewById(R.id.tv_ListViewTitle);
		

		tv_repay=(TextView)findViewById(R.id.tv_detail_repay);
		tv_comment=(TextView)findViewById(R.id.tv_detail_comment);
		tv_dynamic=(TextView)findViewById(R.id.tv_detail_dynamic);
		
		scrollview=(PagerScrollView)findViewById(R.id.rootscrollview);
		rl_bottom=(LinearLayout)findViewById(R.id.rl_bottom);
		
		hoveringLayout = (LinearLayout) findViewById(R.id.ll_dy_layout);
		
		hoveringScrollview=(HoveringScrollview)findViewById(R.id.rootscrollview);

		view1=(LinearLayout)findViewById(R.id.three_button1);
		view2=(LinearLayout)findViewById(R.id.three_button2);
		detailitem=(RelativeLayout)findViewById(R.id.detailitem);
		// Registered after view1, view2 and detailitem are looked up, because onScroll uses all
		// three.
		hoveringScrollview.setOnScrollListener(this);
		
		iv_love_add_btn=(ImageView)findViewById(R.id.iv_love_add_btn);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus)
		{
			// getBottom is read once the window has focus, when layout has run. For example, if
			// detailitem ends at 600px, the bar pins from y=600.
			searchLayoutTop = detailitem.getBottom();
		}
	}
	
	@Override
	public void onScroll(int y) {
		if(y>=searchLayoutTop)
		{
			// The child check moves the bar only once. It is removed from view1 first because a
			// view that still has a parent cannot be added elsewhere.
			if(view2.getChildCount()==0)
			{
				view1.removeView(hoveringLayout);
				view2.addView(hoveringLayout);
			}
		}
		else
		{
			// Runs on every scroll event above the threshold. The bar is removed from both holders
			// before it is re-added, so it never has two parents.
			view2.removeView(hoveringLayout);
			view1.removeView(hoveringLayout);
			view1.addView(hoveringLayout);
		}
	}

	public void BindingEvents()
	{
		// The send button posts the typed text as a topic under the intent id.
		mFaceRelativeLayout.SetOnSendClick(new SendClickListener() {
			
			@Override
			public void OnSendClick(String value) {
				SendTopicMessage(id,value);
			}
		});

		
		tv_repay.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
		tv_dynamic.setOnClickListener(this);
		
		ll_like.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, SupportLikeActivity.class);
		        // The like and support list screens are opened the same way and differ only in
		        // this "type" extra.
		        intent.putExtra("type", "喜欢者列表");
		        intent.putExtra("projectid", ProjectID);
				startActivity(intent);
			}
			
		});
		
		ll_support.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, SupportLikeActivity.class);
		        intent.putExtra("type", "支持者列表");
		        intent.putExtra("projectid", ProjectID);
				startActivity(intent);
			}
			
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are built from the reply that getData loads on every create, so none
		// is restored from saved state.
		super.onCreate(null);

		// The share icon is built in code and handed, with the layout and title, to BaseActivity's
		// setContentView.
		share = new ImageView(this);
		share.setLayoutParams(new android.view.ViewGroup.LayoutParams(20, 20));
		share.setPadding(10, 10, 10, 10);
		share.setImageResource(R.drawable.share);
		setContentView(R.layout.activity_detail, share, true, "项目详情");
		ShareSDK.initSDK(this);
		
		FinalBitmap.create(this);
		
		gallery = (MyPagerGalleryView) findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout1);
		
		gv_repay=(GridView)findViewById(R.id.gv_repay);
		
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		Log.d("DetailActivity", "id=>" + id);

		InitViews();
		BindingEvents();
		LoveAddEvent();
		// The fragment manager, HttpUtil and Gson must exist before getData, because getData and
		// its callback use all three.
		fragmentManager = getSupportFragmentManager();
		hp = new HttpUtil(DetailActivity.this);
		gson = new Gson();
		getData();
		
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});

	}

	private void LoveAddEvent()
	{
		iv_love_add_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no stored user, the tap opens LoginActivity instead.
				LoginUserModel usermodel = SharePreferenceUtil.getInstance(getApplicationContext()).getUserModel();
				if(usermodel!=null)
				{
					// The first tap selects the icon and posts a like. Tapping again only clears
					// the selection and sends no request.
					if(!iv_love_add_btn.isSelected())
					{
						iv_love_add_btn.setSelected(true);
						MyLoveAddInfo(usermodel.id);
					}
					else
					{
						iv_love_add_btn.setSelected(false);
					}
				}
				else
				{
					Intent intent=new Intent();
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	public void MyLoveAddInfo(String user_id) {
		AjaxParams params = new AjaxParams();
		params.put("dosubmit", "yes");
		params.put("project_id", id);
		params.put("user_id", user_id);
		hp.httpPost(params, "/love/add/", true, new CallBack() {

			@Override
			public void execute(Object result) {
				ResultUtil resultUtil = new ResultUtil(result.toString());
				L.d(resultUtil.getResult().toString());
				// The server's result text is shown to the user as a long toast.
				Toast.makeText(DetailActivity.this, resultUtil.getResult().toString(), Toast.LENGTH_LONG).show();

			}

			@Override
			public void error() {

			}
		}, null, 0, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FaceRelativeLayout facelayout = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);

	        // Short-circuiting means each back press closes at most one panel, the face panel
	        // before the add-photo panel. It is consumed only when a hide call returns true.
	        if (keyCode == KeyEvent.KEYCODE_BACK && facelayout.hideFaceView()) {
	            return true;
	        } 
	        
	        if (keyCode == KeyEvent.KEYCODE_BACK && facelayout.hideAddPhotoView()) {
	            return true;
	        } 
	        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// All three labels are reset to black, then the chosen one is coloured.
		ClearStatusMenu();
		switch (v.getId()) {
		case R.id.tv_detail_repay:
			setTabSelection(0);
			// The bottom input bar is visible only on the comment tab.
			rl_bottom.setVisibility(View.GONE);
			break;
		case R.id.tv_detail_comment:
			setTabSelection(1);
			rl_bottom.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_detail_dynamic:
			setTabSelection(2);
			rl_bottom.setVisibility(View.GONE);
			break;
		case R.id.titlebar_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	void ClearStatusMenu() {
		tv_repay.setTextColor(Color.BLACK);
		tv_comment.setTextColor(Color.BLACK);
		tv_dynamic.setTextColor(Color.BLACK);
	}

	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// The transaction first hides every existing fragment, then adds or shows the chosen one.
		// A fragment keeps the list it received at creation, so later changes to the fields do not
		// reach it.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		hideFragments(transaction);
		switch (index) {

		case 0:
			tv_repay.setTextColor(Color.parseColor("#FF5001"));
			if (repayfragment == null) {
				repayfragment = new RepayFragment(Projectsupport);
				transaction.add(R.id.rcd_fragment, repayfragment);
			} else {

				transaction.show(repayfragment);
			}
			break;

		case 1:
			tv_comment.setTextColor(Color.parseColor("#FF5001"));
			if (commentfragment == null) {
				commentfragment = new CommentFragment(topicLists,ProjectID);
				transaction.add(R.id.rcd_fragment, commentfragment);
			} else {
				transaction.show(commentfragment);
			}
			break;

		case 2:
			tv_dynamic.setTextColor(Color.parseColor("#FF5001"));
			if (dynamicfragment == null) {
				dynamicfragment = new DynamicFragment(marchLists,ProjectID);
				transaction.add(R.id.rcd_fragment, dynamicfragment);
			} else {
				transaction.show(dynamicfragment);
			}
			break;

		default:
			break;
		}
		// The first tab may come from a reply that arrives after the state was saved.
		transaction.commitAllowingStateLoss();

	}

	private void hideFragments(FragmentTransaction transaction) {

		if (repayfragment != null) {
			transaction.hide(repayfragment);
		}

		if (commentfragment != null) {
			transaction.hide(commentfragment);
		}

		if (dynamicfragment != null) {
			transaction.hide(dynamicfragment);
		}
	}

	@Override
	protected void onStop() {
		// The gallery timer runs only while the screen is visible: it stops here and restarts in
		// onRestart.
		gallery.stopTimer();
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		gallery.startTimer();
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		L.d("onResume=>"+Bimp.drr.size());
		// Bimp.drr is a shared static list, and it is emptied on every resume.
		if (Bimp.drr.size() > 0) 
		{
			Bimp.drr.clear();
		}
	}

	private void SendTopicMessage(String projectid,String msg)
	{
		final AjaxParams params = new AjaxParams();
		// Comments are sent with "image_upload" set to "0".
		params.put("image_upload", "0");
		params.put("dosubmit", "yes");
		params.put("project_id", projectid);
		params.put("msg", msg);
		
		hp.httpPost(params, "/topic/add/", true, new CallBack()
		{
			@Override
			public void execute(Object result) {
				ResultUtil resultUtil = new ResultUtil(result.toString());
				L.d(resultUtil.getResult().toString());
				// After a successful post, the comment tab label becomes "评论 " followed by the
				// value that commentfragment.UpdateData() returns.
				tv_comment.setText("评论 " + commentfragment.UpdateData());
			}
			@Override
			public void error() {

			}
		}, null, 0, true);
	}
	
	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		hp.httpPost(params, "/browse/show/", true, new CallBack() {

			@Override
			public void execute(Object result) {
				ResultUtil resultUtil = new ResultUtil(result.toString());
				// The reply's string payload is parsed into a DetailModel through a TypeToken.
				final DetailModel model = gson.fromJson(resultUtil.getString(),
						new TypeToken<DetailModel>() {
						}.getType());

				tv_ListViewTitle.setText(model.name);
				// The description is shown in grey and followed by an underlined "更多". Tapping the
				// text opens WebActivity with the model's detailUrl.
				tv_ListViewDetail.setText(Html.fromHtml("<font color='#858585'>"+model.description+"</font><font color='#76A7C9'><U>更多</U></font>"));
				
				tv_ListViewDetail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getApplicationContext(), WebActivity.class);
						intent.putExtra("detailUrl", model.detailUrl);
						startActivity(intent);
					}
				});

				// The image gallery is started only when the reply has at least one image, with
				// the two dot drawables as its page indicator.
				if (model.images.length > 0) {
					gallery.start(DetailActivity.this, model.images, null, 3000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, txtViewpager);
				}
				
				// percent arrives as a string. For example, "45" sets the bar to 45 and the label
				// to "45%". A non-numeric value makes Integer.parseInt throw a
				// NumberFormatException.
				progress_finish.setProgress(Integer.parseInt(model.percent));
				
				tv_finish.setText(model.percent+"%");
				
				tv_Financed.setText("￥"+model.order_total_price);
				tv_Financing.setText("目标筹资￥"+model.limit_price);
				tv_date.setText(""+model.remaining_days+"天");
				tv_likecount.setText("喜欢"+ model.love_num);
				tv_supportcount.setText("支持"+model.order_num);

				Projectsupport = model.Projectsupport;
				ProjectID=model.id;
				topicLists = model.topicLists;
				marchLists = model.marchLists;
				// The tab labels show the list sizes, for example "评论 3" for three topics.
				tv_comment.setText("评论 " + model.topicLists.size());
				tv_dynamic.setText("动态 " + model.marchLists.size());

				// The lists are assigned above before the first tab is built, so the repay
				// fragment receives the loaded data. A screen already left builds no tab.
				if (!isFinishing())
					setTabSelection(0);
			}

			@Override
			public void error() {

			}
		}, null, 0, true);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			if (Bimp.drr.size() < 9) {
				
			}
			break;
		}
		// Logged for every request code.
		L.d("onActivityResult");
	}

	
	private void showShare() {
		// The SDK is initialised again here before the one-key share dialog is built and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
		// url是分享链接
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		
		// 启动分享GUI
		oks.show(this);
	   }
	
}
