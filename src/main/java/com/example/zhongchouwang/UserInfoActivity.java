/*
 * Shows and edits the signed-in user's profile: name, sex, province and city, plus avatar upload.
 * onCreate builds a title-bar "完成" view and wires each row's click to onClick. If a user model is
 * stored in preferences, it shows the cached avatar and fetches the profile from /settings/index/.
 * The sex and region rows open picker activities whose results arrive in onActivityResult,
 * updating the labels and the provinceid and cityid fields that the "完成" click posts back. The
 * head row opens a camera-or-gallery dialog, and the chosen image is uploaded to
 * /settings/avatar/.
 */
package com.example.zhongchouwang;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhongchouwang.image.CircularImage;
import com.example.zhongchouwang.model.EditConsigneeModel;
import com.example.zhongchouwang.model.LoginUserModel;
import com.example.zhongchouwang.util.AfinalHelper;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.example.zhongchouwang.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

public class UserInfoActivity extends BaseActivity {
	LinearLayout ll_userinfo_userhead, ll_userinfo_username, ll_userinfo_sex,
			ll_userinfo_local, ll_userinfo_address;
	TextView tv_userinfo_sex, tv_userinfo_local, tv_done;
	EditText et_userinfo_name;
	/**
	 * Province and city IDs, last loaded from the server or returned by the region picker. They
	 * are sent as strings when the profile is saved and stay 0 until either happens.
	 */
	private int cityid;
	private int provinceid;
	/**
	 * Request code for the sex picker; onActivityResult matches it to read the mText extra.
	 */
	private final int FROM_USERSEX = 0;
	String sexId;
	// 拍照
	private static final int PICK_IMAGE = 1;
	/**
	 * Request codes for the gallery pick and the camera capture. The gallery result carries the
	 * image URI in its data, while the camera branch relies on imageUri instead.
	 */
	private static final int PICK_Camera_IMAGE = 2;
	/**
	 * MediaStore row created in takePhoto and passed to the camera as EXTRA_OUTPUT.
	 * onActivityResult reads the captured image from it because the camera branch never looks at
	 * the returned Intent.
	 */
	private Uri imageUri;
	/**
	 * File path taken from the chosen image's MediaStore DATA column and used as the upload file.
	 */
	private static String picturePath;
	CircularImage iv_userinfo_userhead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar "完成" view is built in code and given id 336688 so onClick can recognize
		// it; clicking it posts the edited profile.
		tv_done = new TextView(this);
		tv_done.setText("完成");
		tv_done.setId(336688);
		tv_done.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv_done.setGravity(Gravity.CENTER_VERTICAL);
		tv_done.setTextColor(Color.WHITE);
		tv_done.setOnClickListener(this);
		setContentView(R.layout.activity_user_info, tv_done, true,
				"个人资料");

		// Views must be looked up before InitEvent attaches listeners and before the profile
		// request fills them in.
		InitView();
		InitEvent();
		
		LoginUserModel usermodel = SharePreferenceUtil.getInstance(
				getApplicationContext()).getUserModel();
		// Without a stored user model nothing is loaded, and the fields keep their layout
		// defaults.
		if (usermodel != null) {
			AfinalHelper.getFb(UserInfoActivity.this).display(
					 iv_userinfo_userhead, usermodel.avatar);
			GetUserInfo(usermodel.id);
		}

	}

	private void InitView() {
		ll_userinfo_userhead = (LinearLayout) findViewById(R.id.ll_userinfo_userhead);
		ll_userinfo_username = (LinearLayout) findViewById(R.id.ll_userinfo_username);
		ll_userinfo_sex = (LinearLayout) findViewById(R.id.ll_userinfo_sex);
		ll_userinfo_local = (LinearLayout) findViewById(R.id.ll_userinfo_local);
		ll_userinfo_address = (LinearLayout) findViewById(R.id.ll_userinfo_address);
		tv_userinfo_sex = (TextView) findViewById(R.id.tv_userinfo_sex);
		tv_userinfo_local = (TextView) findViewById(R.id.tv_userinfo_local);
		et_userinfo_name = (EditText) findViewById(R.id.et_userinfo_name);
		iv_userinfo_userhead = (CircularImage) findViewById(R.id.iv_userinfo_userhead);
	}

	private void InitEvent() {
		ll_userinfo_userhead.setOnClickListener(this);
		ll_userinfo_username.setOnClickListener(this);
		ll_userinfo_sex.setOnClickListener(this);
		ll_userinfo_local.setOnClickListener(this);
		ll_userinfo_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 336688:
			// Sends the sex text currently displayed (for example "男") and the province and city
			// IDs held in the fields, converted to strings.
			EditUserInfo(et_userinfo_name.getText().toString(),
					tv_userinfo_sex.getText().toString(), provinceid + "",
					cityid + "");
			break;
		case R.id.ll_userinfo_userhead:
			takePhoto();
			break;
		case R.id.ll_userinfo_username:
			et_userinfo_name.requestFocus();
			break;
		case R.id.ll_userinfo_sex:
			Intent i_sex = new Intent();
			// Options are passed to the picker in this order, and the picker returns the chosen
			// text itself, not its index.
			ArrayList<String> strList_usersex = new ArrayList<String>();
			strList_usersex.add("保密");
			strList_usersex.add("男");
			strList_usersex.add("女");
			i_sex.putStringArrayListExtra("option", strList_usersex);
			i_sex.setClass(UserInfoActivity.this, WheelViewChooseActivity.class);
			startActivityForResult(i_sex, FROM_USERSEX);
			break;
		case R.id.ll_userinfo_local:
			Intent i_citychoose = new Intent();
			i_citychoose.setClass(UserInfoActivity.this, WheelViewCityActivity.class);
			// Request code 111 is matched in onActivityResult to read city, provinceid and cityid.
			startActivityForResult(i_citychoose, 111);
			break;
		case R.id.ll_userinfo_address:
			Intent addressIntent = new Intent();
			addressIntent.setClass(this,AddressViewActivity.class);
			startActivity(addressIntent);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取用户信息接口
	 * 
	 * @param user_id
	 *            用户ID
	 */
	public void GetUserInfo(String user_id) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", user_id);
		new HttpUtil(this).httpPost(params, "/settings/index/", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						// The result object is serialized back to JSON and parsed again so Gson
						// can map it onto EditConsigneeModel's fields.
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Gson gson = new Gson();
						EditConsigneeModel model = gson.fromJson(
								gson.toJson(resultUtil.getResult()),
								new TypeToken<EditConsigneeModel>() {
								}.getType());

						et_userinfo_name.setText(model.name + "");
						// Sex codes "0", "1" and "2" map to the same labels the sex picker offers;
						// any other code leaves the label unchanged.
						sexId = model.sex;
						if (sexId.equals("0")) {
							tv_userinfo_sex.setText("保密");
						} else if (sexId.equals("1")) {
							tv_userinfo_sex.setText("男");
						} else if (sexId.equals("2")) {
							tv_userinfo_sex.setText("女");
						}
						tv_userinfo_local.setText(model.provinceName
								+ model.cityName);
						// The IDs are kept as ints, so a save made without the region picker
						// resends the loaded values. A non-numeric province or city makes parseInt
						// throw.
						provinceid = Integer.parseInt(model.province);
						cityid = Integer.parseInt(model.city);

					}

					@Override
					public void error() {
					}
				}, null, 0, true);
	}

	/**
	 * 编辑用户信息结口
	 * 
	 * @param name
	 *            用户名
	 * @param sex
	 *            性别
	 * @param provinceid
	 *            省份ID
	 * @param cityid
	 *            城市ID
	 * 
	 */
	public void EditUserInfo(String name, String sex, String provinceid,
			String cityid) {
		AjaxParams params = new AjaxParams();
		// Posts to the same path as GetUserInfo; in the shown code, the dosubmit flag and the
		// edited fields are what set this request apart.
		params.put("dosubmit", "yes");
		params.put("name", name);
		params.put("sex", sex);
		params.put("province", provinceid);
		params.put("city", cityid);
		new HttpUtil(this).httpPost(params, "/settings/index/", true,
				new HttpUtil.CallBack() {
					@Override
					public void execute(Object t) {
						ResultUtil resultUtil = new ResultUtil(t.toString());
						Toast.makeText(UserInfoActivity.this,
								resultUtil.getResult().toString(), Toast.LENGTH_LONG)
								.show();
						// The activity closes on any successful response. error() does nothing, so
						// a failed save leaves the screen open with no message.
						finish();
					}

					@Override
					public void error() {
					}
				}, null, 0, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the sex picker's result carries mText; a camera or gallery result may carry no extras.
		if (data != null && requestCode == FROM_USERSEX) {
			String mText = data.getExtras().getString("mText");
			tv_userinfo_sex.setText(mText);
		}

		// The region picker returns the display text plus both IDs, which overwrite the fields
		// used by the next save.
		if (111 == requestCode && data != null) {
			tv_userinfo_local
					.setText(data.getExtras().getString("city"));
			provinceid = data.getExtras().getInt("provinceid");
			cityid = data.getExtras().getInt("cityid");
		}

		// selectedImage stays null for picker results and for cancelled captures, so only a
		// successful camera or gallery result reaches the upload.
		Uri selectedImage = null;
		if (requestCode == PICK_Camera_IMAGE && resultCode == RESULT_OK) {
			selectedImage = imageUri;
		}
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK
				&& data != null) {
			selectedImage = data.getData();
		}

		if (selectedImage != null) {
			// The MediaStore DATA column holds the image's file path, which the multipart upload
			// needs as a File.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
			cursor.close();
			final LoginUserModel usermodel = SharePreferenceUtil.getInstance(
					getApplicationContext()).getUserModel();
			final AjaxParams params = new AjaxParams();
			// A missing file or a null stored user model throws here; the exception is caught and
			// nothing is uploaded.
			try {
				params.put("user_id", usermodel.id);
				params.put("avatar_file", new File(picturePath));
				params.put("dosubmit", "yes");
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			new HttpUtil(this).httpPost(params, "/settings/avatar/",
					true, new HttpUtil.CallBack() {
						@Override
						public void execute(Object t) {
							// On success the result is treated as the new avatar URL. It is shown
							// at once and saved into the stored user model, so onCreate displays
							// it next time.
							ResultUtil resultUtil = new ResultUtil(t.toString());
							AfinalHelper.getFb(UserInfoActivity.this).display(
									iv_userinfo_userhead,
									resultUtil.getResult().toString());
							L.d(resultUtil.getResult().toString());
							usermodel.avatar = resultUtil.getResult().toString();
	                           SharePreferenceUtil.getInstance(getApplicationContext()).SetUserModel(usermodel);
							Toast.makeText(getApplicationContext(), "上传成功",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void error() {

						}
					}, null, 0, true);

		}

	}

	public void takePhoto() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("选项");
		dialog.setCancelable(true);
		dialog.setMessage("选择你的选项");
		dialog.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(UserInfoActivity.this, "拍照", Toast.LENGTH_SHORT)
						.show();
				// A MediaStore row is inserted first so the camera writes into it and
				// onActivityResult can query its file path.
				String fileName = "new-photo-name.jpg";
				// create parameters for Intent with filename
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, fileName);
				values.put(MediaStore.Images.Media.DESCRIPTION,
						"Image capture by camera");
				// keep the target uri for the camera result
				imageUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// create new Intent
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, PICK_Camera_IMAGE);
			}
		});

		dialog.setNegativeButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Any exception from launching the chooser is shown as a toast and logged; the
					// "相册" toast follows either way.
					selectImageFromGallery();// 打开相册
				} catch (Exception ex) {
					Toast.makeText(UserInfoActivity.this,
							ex.getMessage(), Toast.LENGTH_LONG)
							.show();
					Log.e(ex.getClass().getName(), ex.getMessage(), ex);
				}
				Toast.makeText(UserInfoActivity.this, "相册", Toast.LENGTH_SHORT)
						.show();

			}
		});

		dialog.create();
		dialog.show();
	}

	public void selectImageFromGallery() {
		// ACTION_PICK on the external images collection returns a content URI in the result's
		// data, which onActivityResult queries for a path.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		// Launches the Gallery
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				PICK_IMAGE);
	}

}
