/*
 * Exercises the home screen end to end: the ad banner, the category grid pager, the hot project
 * list, the sliding side menu, the back-key exit rule, the category screen with its spinners and
 * paging, and the "my" order, favourite and project lists. Each test starts from home() or
 * loginFromHome() and asserts on the views it finds. It follows the app by reading started intents
 * with nextIntent() or by taking the started screen with next(). Assertions that need a server
 * reply sit behind waitFor, while plain taps are checked right away.
 */
package com.example.zhongchouwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.zhongchouwang.model.MainModel;
import com.example.zhongchouwang.view.GridViewGallery;
import com.example.zhongchouwang.view.MyPagerGalleryView;
import com.example.zhongchouwang.view.SlidingMenu;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1, 2, 7, 17-19 and 24: the home screen, its side menu, the category list and the "my" lists. */
public class HomeTest extends AppTest {

	/**
	 * The pager is reached by position, not by id: the first child of the first child of the
	 * ll_gridview_viewpager container. If that nesting changes, the casts throw
	 * ClassCastException.
	 */
	private static ViewPager categoryPager(MainActivity main) {
		return (ViewPager) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_gridview_viewpager)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void homeShowsAdsCategoriesAndHotProjectsWhichOpenTheirDetail() {
		MainActivity main = home();
		MyPagerGalleryView banner = (MyPagerGalleryView) main.findViewById(R.id.adgallery);
		// Three ads must come with three indicator dots in ovalLayout1, one per ad.
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.ovalLayout1)).getChildCount());
		// Two grid pages: the seeded categories fill one page of eight, and the rest go on a
		// second page.
		assertEquals(2, categoryPager(main).getAdapter().getCount());
		ListView hot = (ListView) main.findViewById(R.id.mainlistview);
		assertEquals(4, hot.getAdapter().getCount());

		// Row position 1 of the hot list maps to project id "2", so the detail intent carries that
		// id as a string extra.
		clickRow(hot, 1);
		assertEquals("2", nextIntent(DetailActivity.class).getStringExtra("id"));
		banner.getChildAt(0).performClick(); // the first ad, shown first
		assertEquals("1", nextIntent(DetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void theHeadTogglesTheMenuWhichShowsTheAccountOrAskForLogin() {
		MainActivity main = home();
		// 11011 and the head id 123654 are literal view ids rather than R constants, so a lookup
		// by R would not find these views.
		SlidingMenu menu = (SlidingMenu) main.findViewById(11011);
		click(main, 123654);
		assertTrue(menu.isOpen());
		assertEquals("请点击登录", text(main, R.id.tv_username));
		click(main, 123654);
		assertFalse(menu.isOpen());

		loginFromHome();
		// A new home screen is built after login so that the menu header reads the stored account.
		MainActivity again = home();
		assertEquals("zhangsan", text(again, R.id.tv_username));
		click(again, 123654);
		click(again, R.id.ll_userinfo);
		nextIntent(UserInfoActivity.class);
	}

	@Test
	public void backClosesTheMenuFirstAndTheSecondBackWithinTwoSecondsLeaves() {
		MainActivity main = home();
		click(main, 123654);
		// The first back only closes the open menu. The second back shows the exit toast. The
		// third, which comes well within two seconds, finishes the activity.
		back(main);
		assertFalse(((SlidingMenu) main.findViewById(11011)).isOpen());
		assertFalse(main.isFinishing());
		back(main);
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void loggedOutMenuEntriesOpenLogin() {
		MainActivity main = home();
		click(main, 123654);
		// nextIntent consumes each login intent, so every pass checks the intent that its own tap
		// started.
		for (int id : new int[] { R.id.rl_menu_myOrder, R.id.rl_menu_myFavorite, R.id.rl_menu_myProject, R.id.rl_menu_Address }) {
			click(main, id);
			nextIntent(LoginActivity.class);
		}
		// Browsing history needs no login and opens its own screen directly.
		click(main, R.id.rl_menu_BrowserHistory);
		BrowserHistoryActivity history = next(BrowserHistoryActivity.class);
		assertEquals("浏览历史", text(history, R.id.titlebar_title));
	}

	private static void choose(View spinner, int position) {
		// The spinner shows its choices in a popup window. idle() lets the popup appear before it
		// is read.
		spinner.performClick();
		idle();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// getView builds a row for the click, and the position serves as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void categoriesFilterAndPageAndTheirRowsOpenTheDetail() {
		MainActivity main = home();
		GridView grid = (GridView) categoryPager(main).getChildAt(0);
		// A cell view built by the adapter is clicked, so the first cell opens the category screen
		// for its category type.
		grid.getAdapter().getView(0, null, grid).performClick();
		ClassifyActivity classify = next(ClassifyActivity.class);
		assertEquals("科技", classify.classtype);
		PullToRefreshListView list = (PullToRefreshListView) classify.findViewById(R.id.listview_classify);
		// Page 1 holds three rows, and the pull-up at 115 appends a fourth, which moves pageindex
		// to 2.
		waitFor("page 1", () -> rows(list.getRefreshableView()) == 3);
		assertEquals("4", classify.mClassifyModelList.get(0).id);
		pull(list, false);
		waitFor("page 2 appended", () -> rows(list.getRefreshableView()) == 4);
		assertEquals(2, classify.pageindex);

		// A new sort choice resets paging to page 1 and reorders the rows.
		choose(classify.findViewById(R.id.Spinner2), 1); // 支持最多
		waitFor("page 1 again", () -> rows(list.getRefreshableView()) == 3);
		assertEquals(1, classify.pageindex);
		assertEquals("1", classify.mClassifyModelList.get(0).id);
		choose(classify.findViewById(R.id.spinner3), 2); // 已结束
		// The status filter is applied together with the sort, and the sort spinner keeps its
		// text.
		waitFor("ended only", () -> rows(list.getRefreshableView()) == 1);
		assertEquals("支持最多", text(classify, R.id.Spinner2));
		choose(classify.findViewById(R.id.Spinner1), 2); // 设计
		waitFor("none ended in 设计", () -> rows(list.getRefreshableView()) == 0);
		assertEquals("设计", text(classify, R.id.Spinner1));
		choose(classify.findViewById(R.id.spinner3), 0); // 全部
		waitFor("设计", () -> rows(list.getRefreshableView()) == 3);
		// The pull-down reloads from page 1 and does not append.
		pull(list, true);
		waitFor("reloaded", () -> classify.pageindex == 1 && rows(list.getRefreshableView()) == 3);

		clickRow(list.getRefreshableView(), 0);
		assertEquals(classify.mClassifyModelList.get(0).id, nextIntent(DetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void aFailedFirstCategoryPageIsAskedForAgainByThePullUp() throws Exception {
		MainActivity main = home();
		GridView grid = (GridView) categoryPager(main).getChildAt(0);
		// With the server down, the first page request fails with the network toast. Once it
		// restarts, a pull-up has to ask for page 1 again, because nothing was loaded.
		server.stop();
		grid.getAdapter().getView(0, null, grid).performClick();
		ClassifyActivity classify = next(ClassifyActivity.class);
		waitFor("failure", () -> "网络连接失败".equals(toast()));
		startServer();
		PullToRefreshListView list = (PullToRefreshListView) classify.findViewById(R.id.listview_classify);
		pull(list, false);
		waitFor("page 1", () -> rows(list.getRefreshableView()) == 3);
		assertEquals("4", classify.mClassifyModelList.get(0).id);
	}

	@Test
	public void theCategoryGridFillsPagesOfEight() {
		MainActivity main = home();
		ViewPager seeded = categoryPager(main);
		assertEquals(8, ((GridView) seeded.getChildAt(0)).getAdapter().getCount());
		// The second page's grid exists only after the pager moves to it and the looper runs.
		seeded.setCurrentItem(1);
		idle();
		assertEquals(2, ((GridView) seeded.getChildAt(1)).getAdapter().getCount());

		List<MainModel.CategoryLists> sixteen = new ArrayList<>();
		for (int i = 0; i < 16; i++) {
			// CategoryLists is an inner class, so each item needs an enclosing MainModel instance.
			sixteen.add(new MainModel().new CategoryLists());
		}
		GridViewGallery gallery = new GridViewGallery(main, sixteen);
		ViewPager pager = (ViewPager) gallery.getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		// Page 1 is instantiated directly. Sixteen items split exactly as 8 + 8, so the last page
		// is full.
		GridView last = (GridView) pager.getAdapter().instantiateItem(pager, 1);
		assertEquals(8, last.getAdapter().getCount());
	}

	@Test
	public void myOrdersPageAndOpenTheirPaymentInfo() {
		MainActivity main = loginFromHome();
		for (int i = 0; i < 5; i++) {
			// Five orders are added on top of what is already stored. The first page shows five
			// rows, and the pull-up appends a sixth, whose payment info has id "8".
			post("/Order/add/", "project_id", "2", "projectsupport_id", "4", "dosubmit", "yes");
		}
		click(main, R.id.rl_menu_myOrder);
		MyOrderActivity orders = next(MyOrderActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.listview_myorder);
		waitFor("page 1", () -> rows(list.getRefreshableView()) == 5);
		pull(list, false);
		waitFor("page 2", () -> rows(list.getRefreshableView()) == 6);
		clickRow(list.getRefreshableView(), 5);
		assertEquals("8", nextIntent(PayInfoActivity.class).getStringExtra("id"));
	}

	@Test
	public void myFavouritesAndMyProjectsOpenTheirProjects() {
		MainActivity main = loginFromHome();
		click(main, R.id.rl_menu_myFavorite);
		MyFavoriteActivity favourites = next(MyFavoriteActivity.class);
		AdapterView<?> liked = (AdapterView<?>) favourites.findViewById(R.id.listview_myfavorite);
		// Favourites and own projects each hold one seeded row that opens a different project id.
		waitFor("favourites", () -> rows(liked) == 1);
		clickRow(liked, 0);
		assertEquals("5", nextIntent(DetailActivity.class).getStringExtra("id"));

		click(main, R.id.rl_menu_myProject);
		MyProjectActivity projects = next(MyProjectActivity.class);
		AdapterView<?> own = (AdapterView<?>) projects.findViewById(R.id.listview_myproject);
		waitFor("projects", () -> rows(own) == 1);
		clickRow(own, 0);
		assertEquals("7", nextIntent(DetailActivity.class).getStringExtra("id"));
	}
}
