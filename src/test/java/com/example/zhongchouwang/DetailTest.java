/*
 * Exercises the project detail screen against the stub server through the AppTest helpers. Most
 * tests open the first hot project from home, some after logging in. They then check what the
 * screen shows, which screens it starts, how its lists page through replies and what back does.
 * Project ids 1 and 3 select stubbed projects, and the second has already ended.
 */
package com.example.zhongchouwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhongchouwang.view.MyPagerGalleryView;
import com.example.zhongchouwang.view.ProgressWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 8-14: a project's detail, its page, share, like, likers and supporters, comments, updates. */
public class DetailTest extends AppTest {

	/**
	 * Reads a TextView from a freshly built reward row.
	 */
	private static String rewardText(DetailActivity detail, int row, int id) {
		return ((TextView) rewardRow(detail, row).findViewById(id)).getText().toString();
	}

	private static View footer(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the wrapper's last item, so it is built by position count - 1 without a
		// recycled view.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	@Test
	public void showsTheProjectItsSumsCountsAndRewards() {
		DetailActivity detail = detailFromHome(home(), 0);
		assertEquals("智能保温杯", text(detail, R.id.tv_ListViewTitle));
		assertEquals("8%", text(detail, R.id.tv_finish));
		assertEquals("￥833", text(detail, R.id.tv_Financed));
		assertEquals("目标筹资￥10000", text(detail, R.id.tv_Financing));
		assertEquals("20天", text(detail, R.id.tv_date));
		assertEquals("喜欢7", text(detail, R.id.tv_likecount));
		assertEquals("支持7", text(detail, R.id.tv_supportcount));
		assertEquals("评论 5", text(detail, R.id.tv_detail_comment));
		assertEquals("动态 5", text(detail, R.id.tv_detail_dynamic));
		// Two pictures give two banner pages.
		assertEquals(2, ((MyPagerGalleryView) detail.findViewById(R.id.adgallery)).getAdapter().getCount());
		assertEquals("无私支持", rewardText(detail, 0, R.id.howmoney));
		assertEquals("限制100人", rewardText(detail, 1, R.id.limitpeople));
		// The third tier has no limit, so its limit label is hidden.
		assertEquals(View.GONE, rewardRow(detail, 2).findViewById(R.id.limitpeople).getVisibility());
		assertEquals("￥199", rewardText(detail, 2, R.id.howmoney));
		AdapterView<?> rewards = (AdapterView<?>) detail.findViewById(R.id.repay_listview);
		// Row 1 is drawn into row 2's view, whose limit label is hidden. The adapter must show the
		// label again, or reused rows would keep a stale visibility.
		View recycled = rewards.getAdapter().getView(1, rewardRow(detail, 2), rewards); // a row with no limit, reused
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.limitpeople).getVisibility());
	}

	@Test
	public void theDetailOutlivesARecreationAndAReplyAfterItWasLeft() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		intent.putExtra("id", "1");
		// Three lifetimes are checked: state saved before the reply, the screen destroyed before
		// the reply, and a recreation after loading. The late replies must be handled without an
		// exception.
		ActivityController<DetailActivity> saved = Robolectric.buildActivity(DetailActivity.class, intent).create();
		saved.saveInstanceState(new Bundle()); // the home key, before the reply
		waitFor("reply after the state was saved", () -> saved.get().ProjectID.length() > 0);
		ActivityController<DetailActivity> closed = Robolectric.buildActivity(DetailActivity.class, intent).create();
		closed.get().finish();
		closed.destroy(); // back, before the reply
		waitFor("reply after destroy", () -> closed.get().ProjectID.length() > 0);

		ActivityController<DetailActivity> shown = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		waitFor("detail", () -> shown.get().ProjectID.length() > 0);
		// After recreate, shown.get() is a new activity, so it must load again and fill its reward
		// list.
		shown.recreate(); // a rotation
		waitFor("detail again", () -> shown.get().ProjectID.length() > 0);
		assertEquals("无私支持", rewardText(shown.get(), 0, R.id.howmoney));
	}

	@Test
	public void aFailedFirstPageOfLikersOrSupportersIsAskedForAgainByThePullUp() throws Exception {
		DetailActivity detail = detailFromHome(home(), 0);
		for (int id : new int[] { R.id.ll_like, R.id.ll_support }) {
			// The server is down only while the list screen makes its first request; a new one is
			// started before the pull.
			server.stop();
			click(detail, id);
			SupportLikeActivity list = next(SupportLikeActivity.class);
			waitFor("failure", () -> "网络连接失败".equals(toast()));
			startServer();
			PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.listview_supportlike);
			// A pull up after a failed first page must ask for page one again, giving its five
			// rows, not page two.
			pull(ptr, false);
			waitFor("first page", () -> rows(ptr.getRefreshableView()) == 5);
		}
	}

	@Test
	public void moreOpensTheDetailPageAndBackStepsThroughItsHistory() {
		DetailActivity detail = detailFromHome(home(), 0);
		click(detail, R.id.tv_ListViewDetail);
		WebActivity web = next(WebActivity.class);
		ProgressWebView page = (ProgressWebView) web.findViewById(R.id.webView1);
		assertEquals("http://localhost:18089/project/detail/1", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).pushEntryToHistory("http://localhost:18089/project/detail/1");
		// With two history entries, the first back goes back one page and the screen stays; the
		// second back finishes it.
		shadowOf(page).pushEntryToHistory("http://localhost:18089/project/detail/1/more"); // a link followed
		back(web);
		assertFalse(web.isFinishing());
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		back(web);
		assertTrue(web.isFinishing());
	}

	@Test
	public void shareOpensAChooserCarryingTheText() {
		DetailActivity detail = detailFromHome(home(), 0);
		// The share button must be laid out wider than its padding, so its content has room.
		assertTrue(detail.share.getWidth() > detail.share.getPaddingLeft() + detail.share.getPaddingRight());
		detail.share.performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我是分享文本"));
	}

	@Test
	public void theHeartSendsALikeOnce() {
		DetailActivity detail = detailFromHome(loginFromHome(), 0);
		// A like needs a logged-in user; the heart turns selected after the like toast.
		click(detail, R.id.iv_love_add_btn);
		waitFor("like", () -> "喜欢成功".equals(toast()));
		assertTrue(detail.findViewById(R.id.iv_love_add_btn).isSelected());
		// Further taps must end with the second-like toast rather than another success.
		click(detail, R.id.iv_love_add_btn);
		click(detail, R.id.iv_love_add_btn);
		waitFor("second like", () -> "您已经喜欢过该项目".equals(toast()));
	}

	@Test
	public void likersAndSupportersPage() {
		DetailActivity detail = detailFromHome(home(), 0);
		for (int id : new int[] { R.id.ll_like, R.id.ll_support }) {
			click(detail, id);
			SupportLikeActivity list = next(SupportLikeActivity.class);
			PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.listview_supportlike);
			// Each list has five rows on page one and two more on page two. A pull down replaces
			// the list with page one rather than appending.
			waitFor("first page", () -> rows(ptr.getRefreshableView()) == 5);
			pull(ptr, false);
			waitFor("second page", () -> rows(ptr.getRefreshableView()) == 7);
			pull(ptr, true);
			waitFor("page 1 again", () -> rows(ptr.getRefreshableView()) == 5);
		}
	}

	@Test
	public void theCommentTabPostsTextWithAnEmojiAndLoadsMore() {
		DetailActivity detail = detailFromHome(loginFromHome(), 0);
		click(detail, R.id.tv_detail_comment);
		// The comment tab shows the input bar at the bottom.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());
		ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
		assertEquals(5, rows(comments));

		click(detail, R.id.btn_face);
		GridView faces = (GridView) detail.findViewById(R.id.gv_face);
		// The cursor is put after the two typed characters, so the first face's tag is inserted at
		// the end.
		type(detail, R.id.et_sendmessage, "好棒");
		((android.widget.EditText) detail.findViewById(R.id.et_sendmessage)).setSelection(2);
		// performItemClick runs the grid's item listener directly, so no row view is needed.
		faces.performItemClick(null, 0, 0);
		assertEquals("好棒[微笑]", text(detail, R.id.et_sendmessage));
		click(detail, R.id.btn_send);
		waitFor("comment count", () -> "评论 6".equals(text(detail, R.id.tv_detail_comment)));
		// After posting, the list holds a first page of five with the new comment first, and the
		// count has risen by one.
		waitFor("new comment", () -> detail.topicLists.size() == 5 && detail.topicLists.get(0).msg.startsWith("好棒"));
		// The face tag is stored as an img element naming the face image, and the row renders it
		// as one ImageSpan with a drawable.
		assertEquals("好棒<img src=\"face_smile.png\">", detail.topicLists.get(0).msg);
		TextView content = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.comment_content);
		ImageSpan[] emoji = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
		assertEquals(1, emoji.length);
		assertNotNull(emoji[0].getDrawable());

		final int[] changes = new int[1];
		// Counting data-set changes shows that the first footer click reloads page one exactly
		// once; the second click loads page two, making 10 rows.
		comments.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		footer(comments).performClick(); // page 1 again
		waitFor("page 1 reloaded", () -> changes[0] == 1);
		footer(comments).performClick(); // page 2: older comments
		waitFor("older comments", () -> rows(comments) == 10);
		assertEquals("希望早日成功", detail.topicLists.get(5).msg);
	}

	@Test
	public void theUpdatesTabLoadsOlderUpdates() {
		DetailActivity detail = detailFromHome(home(), 0);
		click(detail, R.id.tv_detail_dynamic);
		ListView updates = (ListView) detail.findViewById(R.id.dynamic_listview);
		assertEquals(5, rows(updates));
		// The footer loads the next page: two older updates appended after the first five.
		footer(updates).performClick();
		waitFor("older updates", () -> rows(updates) == 7);
		assertEquals("项目正式上线", detail.marchLists.get(6).msg);
	}

	@Test
	public void theTabBarMovesToThePinnedHolderAndBack() {
		DetailActivity detail = detailFromHome(home(), 0);
		// Focus is given first, as a shown window would get it, before the threshold is read.
		detail.onWindowFocusChanged(true);
		// The threshold is the bottom of detailitem. At the threshold the tabs sit in the pinned
		// holder, one pixel more still leaves a single child there, and one pixel less moves them
		// back.
		int threshold = detail.findViewById(R.id.detailitem).getBottom();
		View tabs = detail.findViewById(R.id.ll_dy_layout);
		detail.onScroll(threshold);
		assertSame(detail.findViewById(R.id.three_button2), tabs.getParent());
		detail.onScroll(threshold + 1);
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.three_button2)).getChildCount());
		detail.onScroll(threshold - 1);
		assertSame(detail.findViewById(R.id.three_button1), tabs.getParent());
	}

	@Test
	public void backClosesTheEmojiPanelThenTheAddPhotoPanelThenTheScreen() {
		DetailActivity detail = detailFromHome(home(), 0);
		click(detail, R.id.tv_detail_comment);
		click(detail, R.id.btn_face);
		// Each back closes only the panel that is open; the screen finishes only when no panel is
		// open.
		back(detail);
		assertEquals(View.GONE, detail.findViewById(R.id.ll_facechoose).getVisibility());
		assertFalse(detail.isFinishing());
		click(detail, R.id.btn_add_photo);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_addphoto).getVisibility());
		back(detail);
		assertEquals(View.GONE, detail.findViewById(R.id.ll_addphoto).getVisibility());
		assertFalse(detail.isFinishing());
		back(detail);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aLikeWhileLoggedOutOpensLogin() {
		DetailActivity detail = detailFromHome(home(), 0);
		// Logged out, the heart starts login instead of liking and stays unselected.
		click(detail, R.id.iv_love_add_btn);
		nextIntent(LoginActivity.class);
		assertFalse(detail.findViewById(R.id.iv_love_add_btn).isSelected());
	}

	@Test
	public void anEndedProjectsTiersReadSupportEnded() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		// Project 3 has ended: zero days left and two tiers, each reading the support-ended text.
		intent.putExtra("id", "3");
		DetailActivity detail = start(DetailActivity.class, intent);
		waitFor("detail", () -> detail.ProjectID.length() > 0);
		assertEquals("0天", text(detail, R.id.tv_date));
		assertEquals("支持结束", rewardText(detail, 0, R.id.immediate_support));
		assertTrue(((AdapterView<?>) detail.findViewById(R.id.repay_listview)).getAdapter().getCount() == 2);
		DetailActivity running = detailFromHome(home(), 0);
		AdapterView<?> rewards = (AdapterView<?>) running.findViewById(R.id.repay_listview);
		// An ended row from project 3 is reused by the running project's adapter, which must set
		// the running tier's text back.
		View recycled = rewards.getAdapter().getView(1, rewardRow(detail, 0), rewards); // an ended row, reused
		assertEquals("立即支持", ((TextView) recycled.findViewById(R.id.immediate_support)).getText().toString());
	}
}
