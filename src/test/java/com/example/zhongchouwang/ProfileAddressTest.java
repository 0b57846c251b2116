/*
 * Covers the profile screen, the avatar upload and the consignee address list. It drives pickers
 * that are started for a result: the picker is started by hand with the captured request intent,
 * then answer() hands its result code and intent back to the waiting screen. Pictures serves a
 * gallery query from a temp file, so an image chosen from the chooser can be uploaded and fetched
 * back. Address tests keep the ActivityController so that a pause and resume can make the list
 * reload. The direct post() checks then read or change server state without going through the UI.
 */
package com.example.zhongchouwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.zhongchouwang.model.AddressinfoModel;
import com.example.zhongchouwang.util.SharePreferenceUtil;
import com.example.zhongchouwang.wheelview.WheelView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 20-23: the profile, the avatar, and the consignee addresses. */
public class ProfileAddressTest extends AppTest {

	/** The gallery's provider: one row whose DATA column points at the picture file. */
	public static class Pictures extends ContentProvider {
		/**
		 * This is set by the test before the provider is registered and queried. Every query
		 * returns this one path.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The query ignores uri, projection and selection, and it always returns a single row
			// holding only the DATA column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static UserInfoActivity profile() {
		MainActivity main = loginFromHome();
		click(main, R.id.ll_userinfo);
		UserInfoActivity info = next(UserInfoActivity.class);
		// A non-empty region text is the sign that the profile reply has arrived and filled the
		// form.
		waitFor("profile", () -> text(info, R.id.tv_userinfo_local).length() > 0);
		return info;
	}

	/** Answers the screen's pending request with what the picker that it started gave back. */
	private static void answer(Activity caller, Activity picker) {
		// Reading with get consumes the for-result entry. The matching getNextStartedActivity call
		// consumes the plain started entry too, so a later nextIntent does not see this picker.
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(request.intent, shadowOf(caller).getNextStartedActivity());
		// The picker's own result code and result intent are delivered as if it had finished on
		// its own.
		shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** The city picker started for result, turned to the province in the given row. */
	private static WheelViewCityActivity cityPicker(Activity caller, int provinceRow, String city) {
		// Reading with peek keeps the request queued so that answer() can consume it afterwards.
		ShadowActivity.IntentForResult request = shadowOf(caller).peekNextStartedActivityForResult();
		assertEquals(111, request.requestCode);
		WheelViewCityActivity picker = start(WheelViewCityActivity.class, request.intent);
		WheelView cities = (WheelView) picker.findViewById(R.id.wheel_city);
		waitFor("cities", () -> cities.getAdapter().getCount() > 0);
		// The province wheel is dragged upward by provinceRow × 58 px in four steps, for example
		// 116 px for row 2.
		drag(picker.findViewById(R.id.wheel_province), 100, 75, 0, -58 * provinceRow, 4);
		click(picker, R.id.textview_done); // before the province's cities arrive: none of another province
		// A done tap that comes before the cities load may either leave the picker open or return
		// a city. It must never return a city of another province.
		assertTrue(!picker.isFinishing() || shadowOf(picker).getResultIntent().getStringExtra("city").endsWith(city));
		// The second done tap is made only once the first city shown is the expected one.
		waitFor(city, () -> city.equals(((AddressinfoModel) cities.getAdapter().getItem(0)).name));
		click(picker, R.id.textview_done);
		return picker;
	}

	@Test
	public void theProfileLoadsAndSavesNameSexAndRegion() {
		UserInfoActivity info = profile();
		assertEquals("张三", text(info, R.id.et_userinfo_name));
		assertEquals("男", text(info, R.id.tv_userinfo_sex));
		assertEquals("广东省广州市", text(info, R.id.tv_userinfo_local));

		type(info, R.id.et_userinfo_name, "张小三");
		click(info, R.id.ll_userinfo_sex);
		// The sex picker is started with the intent the profile asked for, and its wheel is
		// dragged 110 px up so that it answers with the other label.
		WheelViewChooseActivity sex = start(WheelViewChooseActivity.class,
				shadowOf(info).peekNextStartedActivityForResult().intent);
		drag(sex.findViewById(R.id.wheelview), 100, 100, 0, -110, 5);
		click(sex, R.id.textview_done);
		answer(info, sex);
		assertEquals("女", text(info, R.id.tv_userinfo_sex));

		click(info, R.id.ll_userinfo_local);
		answer(info, cityPicker(info, 1, "朝阳区"));
		assertEquals("北京市朝阳区", text(info, R.id.tv_userinfo_local));

		// 336688 is the literal id of the save button. A successful save finishes the screen and
		// shows a toast.
		click(info, 336688);
		waitFor("saved", info::isFinishing);
		assertEquals("保存成功", toast());
		// A fresh screen with no intent reloads the profile, which proves the edits were kept
		// rather than only shown.
		UserInfoActivity again = start(UserInfoActivity.class, null);
		waitFor("profile", () -> text(again, R.id.tv_userinfo_local).length() > 0);
		assertEquals("张小三", text(again, R.id.et_userinfo_name));
		assertEquals("女", text(again, R.id.tv_userinfo_sex));
		assertEquals("北京市朝阳区", text(again, R.id.tv_userinfo_local));
	}

	@Test
	public void anAvatarFromTheGalleryIsUploadedShownAndKept() throws Exception {
		File picture = File.createTempFile("avatar", ".png");
		picture.deleteOnExit();
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		Pictures.path = picture.getPath();
		Robolectric.setupContentProvider(Pictures.class, "pictures");
		UserInfoActivity info = profile();
		click(info, R.id.ll_userinfo_userhead);
		// The negative button of the avatar dialog leads to the gallery chooser, which is checked
		// next.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
		shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://pictures/1")));
		waitFor("upload", () -> "上传成功".equals(toast()));
		// The stored user model must now hold the uploaded URL, and downloading it must return the
		// same seven bytes.
		String avatar = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getUserModel().avatar;
		assertTrue(avatar, avatar.startsWith("http://localhost:18089/uploads/"));
		assertEquals(7, new URL(avatar).openStream().readAllBytes().length);
		waitFor("shown", () -> ((ImageView) info.findViewById(R.id.iv_userinfo_userhead)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
	}

	private static ActivityController<AddressViewActivity> addresses() {
		MainActivity main = loginFromHome();
		click(main, R.id.rl_menu_Address);
		// Building through a controller, rather than next(), keeps a handle for pause() and
		// resume() later on.
		ActivityController<AddressViewActivity> controller = Robolectric.buildActivity(AddressViewActivity.class,
				nextIntent(AddressViewActivity.class)).setup();
		AddressViewActivity list = controller.get();
		waitFor("addresses", () -> ((AdapterView<?>) list.findViewById(R.id.lv_address)).getAdapter() != null);
		return controller;
	}

	private static View addressRow(AddressViewActivity list, int position) {
		AdapterView<?> view = (AdapterView<?>) list.findViewById(R.id.lv_address);
		// A new row built with a null convertView reflects the adapter's current data, not the row
		// drawn on screen.
		return ((ListAdapter) view.getAdapter()).getView(position, null, view);
	}

	private static int checkIcon(AddressViewActivity list, int position) {
		ImageView check = (ImageView) addressRow(list, position).findViewById(R.id.imageview_address_check);
		// The icon is identified by the drawable resource it was created from.
		return shadowOf(check.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theListChecksTheCurrentAddressAndATapMakesAnotherCurrent() {
		AddressViewActivity list = addresses().get();
		assertEquals(2, list.list.size());
		assertEquals(R.drawable.check_select, checkIcon(list, 0));
		assertEquals(R.drawable.check_normal, checkIcon(list, 1));
		// The check icons swap locally at once. The server's record is awaited afterwards.
		addressRow(list, 1).findViewById(R.id.imageview_address_check).performClick();
		assertEquals(R.drawable.check_normal, checkIcon(list, 0));
		assertEquals(R.drawable.check_select, checkIcon(list, 1));
		// Either field order in the JSON is accepted, so the check does not depend on how the
		// server orders keys.
		waitFor("selected on the server", () -> post("/consignee").contains("\"id\":\"2\",\"iscurrent\":1")
				|| post("/consignee").matches(".*\"iscurrent\":1[^]]*\"id\":\"2\".*"));
		String body = post("/consignee");
		// Splitting on the marker and subtracting one counts its occurrences, for example two
		// parts give one current address.
		assertEquals(1, body.split("\"iscurrent\":1").length - 1);
	}

	private static void swipeAndTap(AddressViewActivity list, int row, int item) {
		SwipeMenuListView view = (SwipeMenuListView) list.findViewById(R.id.lv_address);
		View child = view.getChildAt(row);
		// A leftward drag of 150 px on the row opens its swipe menu. Item 0 edits the row and item
		// 1 deletes it.
		drag(view, 250, child.getTop() + 10, -150, 0, 4);
		ViewGroup menu = (ViewGroup) ((ViewGroup) child).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(item).performClick();
		idle();
	}

	@Test
	public void addressesAreAddedThroughThePickerEditedAndDeleted() {
		ActivityController<AddressViewActivity> controller = addresses();
		AddressViewActivity list = controller.get();
		// The add button reuses the id btn_confirm_selfless.
		click(list, R.id.btn_confirm_selfless);
		AddressAddActivity add = next(AddressAddActivity.class);
		type(add, R.id.et_address_consignee, "李雷");
		type(add, R.id.et_address_phone, "13900000000");
		type(add, R.id.et_address, "文一路1号");
		click(add, R.id.tv_address_area);
		answer(add, cityPicker(add, 2, "杭州市"));
		assertEquals("浙江省杭州市", text(add, R.id.tv_address_area));
		// 112233 is the literal id of the address save button.
		click(add, 112233);
		waitFor("added", add::isFinishing);
		assertEquals("添加成功", toast());
		// Pause and resume make the list fetch again, which brings it to three addresses with the
		// new one last.
		controller.pause().resume();
		waitFor("three addresses", () -> list.list.size() == 3);
		assertEquals("李雷", list.list.get(2).name);

		swipeAndTap(list, 2, 0);
		AddressAddActivity edit = next(AddressAddActivity.class);
		// The edit screen is ready only after the stored area has been loaded into it.
		waitFor("loaded", () -> text(edit, R.id.tv_address_area).equals("浙江省杭州市"));
		type(edit, R.id.et_address, "文二路2号");
		click(edit, 112233);
		waitFor("edited", edit::isFinishing);
		assertEquals("修改成功", toast());

		swipeAndTap(list, 2, 1);
		waitFor("deleted", () -> "删除成功".equals(toast()));
		String body = post("/consignee");
		// After the delete the seeded address remains and the added one is gone.
		assertTrue(body.contains("天河路100号") && !body.contains("李雷"));
	}

	@Test
	public void emptyFieldsAreToldOneAtATime() {
		AddressAddActivity add = start(AddressAddActivity.class, null);
		// Each step fills the field named in the step before, so the next empty field's message is
		// shown. The first step fills nothing.
		String[][] steps = { { null, "请输入用户名称" }, { "et_address_consignee", "请输入电话号码" },
				{ "et_address_phone", "请输入地址" }, { "et_address", "请选择地区" } };
		for (String[] step : steps) {
			if (step[0] != null) {
				// The id is looked up from the field's name at run time.
				type(add, add.getResources().getIdentifier(step[0], "id", add.getPackageName()), "x");
			}
			click(add, 112233);
			assertEquals(step[1], toast());
		}
		// Because at least one field fails every time, the screen never finishes.
		assertTrue(!add.isFinishing());
	}

	@Test
	public void theSexLabelRoundTripsAndUnknownRegionsAreRefused() {
		loginFromHome();
		assertTrue(post("/settings/index/", "dosubmit", "yes", "name", "张三", "sex", "保密", "province", "3", "city", "32")
				.contains("保存成功"));
		// The label "保密" is stored as sex code "0".
		assertTrue(post("/settings/index/").contains("\"sex\":\"0\""));
		// A refused post returns null: an unknown sex label, a city outside its province and an
		// unknown parent region are each refused, the last two with their own toast.
		assertNull(post("/settings/index/", "dosubmit", "yes", "name", "张三", "sex", "未知", "province", "3", "city", "32"));
		assertNull(post("/settings/index/", "dosubmit", "yes", "name", "张三", "sex", "女", "province", "1", "city", "21"));
		assertEquals("地区不正确", toast());
		assertNull(post("/region/", "parent_id", "99"));
		assertEquals("地区不存在", toast());
	}
}
