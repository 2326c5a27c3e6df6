/*
 * Shows one category of interactive consultation items as a paged, pull-to-refresh list.
 * getInstance stores the category in the fragment arguments, onCreate reads it back, and
 * onCreateView binds the views, attaches the adapter and starts the first load. Every load goes
 * through loadData, whether it is the first load, a refresh or a load-more. loadData waits one
 * second, posts the category and page to the server, and hands the result to PullRefreshUtil with
 * the current type and page. The recycler's listener sets type and pageNow before each call.
 */
package com.dranerix.cjb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.InteractiveAdapter;
import com.dranerix.cjb.model.CjbInteractive;
import com.dranerix.cjb.model.CjbInteractiveKinds;
import com.dranerix.cjb.util.HttpUtil;
import com.dranerix.cjb.util.PullRefreshUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;

@SuppressLint("ValidFragment")
public class CardFragment extends Fragment {

	@BindView(R.id.xrecycle_news)
	XRecyclerView xrecycleNews;
	@BindView(R.id.avi)
	AVLoadingIndicatorView avi;

	/**
	 * Zero-based page index; refresh resets it to 0 and each load-more adds one before the request
	 * is built.
	 */
	private int pageNow = 0;
	/**
	 * Mode of the current request as passed to PullRefreshUtil; it stays "init" only until the
	 * first refresh or load-more, so the loading indicator is shown only for the first load.
	 */
	private String type = "init";
	/**
	 * One list shared by the adapter and PullRefreshUtil, so rows added by a load reach the
	 * adapter without rebuilding it.
	 */
	private List<CjbInteractive> list = new ArrayList<>();

	private InteractiveAdapter adapter;
	private View view;
	private Context context;

	private Handler handler = new Handler();
	private CjbInteractiveKinds cjbInteractiveKinds;

	/**
	 * The only way this file supplies the category: onCreate reads the same key back from
	 * getArguments().
	 */
	public static CardFragment getInstance(
			CjbInteractiveKinds cjbInteractiveKinds) {
		CardFragment fragment = new CardFragment();
		Bundle args = new Bundle();
		args.putSerializable("cjbInteractiveKinds", cjbInteractiveKinds);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		cjbInteractiveKinds = (CjbInteractiveKinds) getArguments().getSerializable("cjbInteractiveKinds");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fr_simple_card, container, false);
		ButterKnife.bind(this, view);
		initWidget();
		loadData();
		return view;
	}

	void initWidget() {
		initXRecyclerView();
		adapter = new InteractiveAdapter(context, list);
		xrecycleNews.setAdapter(adapter);
	}

	private void loadData() {
		if (type == "init") {
			avi.show();
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				CjbInteractive cjbInteractive = new CjbInteractive();
				// A top-level category (parent 0) is sent as the kind id alone; a child category
				// sends its parent as the kind and itself as the child kind. Each id goes through
				// Short.parseShort, so a value outside -32768 to 32767 throws
				// NumberFormatException.
				if (cjbInteractiveKinds.getInteractiveColumnParent() == 0) {
					cjbInteractive.setInteractiveKindsId(Short
							.parseShort(String.valueOf(cjbInteractiveKinds
									.getId())));
				} else {
					cjbInteractive.setInteractiveKindsId(Short
							.parseShort(String.valueOf(cjbInteractiveKinds
									.getInteractiveColumnParent())));
					cjbInteractive.setInteractiveKindsChildId(Short
							.parseShort(String.valueOf(cjbInteractiveKinds
									.getId())));
				}
				// the server expects a row offset, not a page number
				cjbInteractive.setPageNow(pageNow * PullRefreshUtil.PAGE_SIZE);
				// If PAGE_SIZE were 10, load-more on page 2 would send offset 20 and ask for up to
				// 10 rows.
				cjbInteractive.setPageSize(PullRefreshUtil.PAGE_SIZE);
				HttpParams params = HttpUtil.getInstance().jsonHeader(
						cjbInteractive);
				HttpUtil.getInstance().jsonPost("http://www.pension-service.example/mobile/getConsultationList",
						params, new HttpCallBack() {
							@Override
							public void onSuccess(String t) {
								if (t != null && !t.equals("")) {
									Map<String, Object> data = HttpUtil
											.RequestData(t,
													CjbInteractive.class,
													"array");
									int code = (Integer) data.get("code");
									// Only 200 feeds rows into the list; 500 shows the server's
									// message, and any other code changes nothing.
									if (code == 200) {
										List<CjbInteractive> cjbInteractiveList = (List<CjbInteractive>) data
												.get("data");
										PullRefreshUtil.ControllerPullOrLoad(
												type, pageNow, list,
												cjbInteractiveList, adapter,
												xrecycleNews, avi);
									} else if (code == 500) {
										ViewInject.toast((String) data
												.get("msg"));
									}
								} else {
									ViewInject.toast("error");
								}
								// Runs after every success branch so the recycler leaves its
								// refreshing or loading state and the indicator hides.
								PullRefreshUtil.XrecycleComplete(xrecycleNews,
										avi);
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								super.onFailure(errorNo, strMsg);
								ViewInject.toast(strMsg);
								PullRefreshUtil.XrecycleComplete(xrecycleNews, avi);
							}
						});
			}
		}, 1 * 1000);
	}

	public void initXRecyclerView() {
		PullRefreshUtil.initXRecyclerView(context, null, xrecycleNews, null,
				null);
		xrecycleNews.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				pageNow = 0;
				type = "refresh";
				loadData();
			}

			@Override
			public void onLoadMore() {
				pageNow++;
				type = "load";
				loadData();
			}
		});
	}
}
