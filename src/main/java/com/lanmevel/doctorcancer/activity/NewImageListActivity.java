/*
 * Shows one news item as a swipeable image gallery with a caption under each image, plus like,
 * save, share and caption text-size controls. The news id comes from the launching intent.
 * initData binds the views, restores the like state from app preferences and the saved state from
 * the local database, and processLogic requests the news body. Both HTTP replies come back through
 * handleMessage, routed by the view id used as msg.what, so newsItem stays null until a body
 * arrives or an item is passed in. list_img and list_note are filled together, so index i gives an
 * image and its caption.
 */
package com.lanmevel.doctorcancer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.RequestParams;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.adapter.HackyViewPager;
import com.lanmevel.doctorcancer.adapter.PhotoViewPagerAdapter;
import com.lanmevel.doctorcancer.dao.DBHelperUtils;
import com.lanmevel.doctorcancer.model.ImageList;
import com.lanmevel.doctorcancer.model.NewsItem;
import com.lanmevel.doctorcancer.model.ResponseResult;
import com.lanmevel.doctorcancer.model.User;
import com.lanmevel.doctorcancer.utils.ActivityManager;
import com.lanmevel.doctorcancer.utils.HttpNewUtils;
import com.lanmevel.doctorcancer.utils.PrefrencesDataUtil;
import com.lanmevel.doctorcancer.utils.StringUtil;
import com.lanmevel.doctorcancer.utils.TextUtils;
import com.lanmevel.doctorcancer.utils.UMengUtils;
import com.lanmevel.doctorcancer.utils.UrlPath;

import java.util.ArrayList;
import java.util.List;

public class NewImageListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Key for an int news-id extra, read only when no serialized NewsItem is passed under beanKey.
	 */
	public static final String DATA_NEWS_ID = "newsId";
	private HackyViewPager viewPager;
	private List<String> list_img;
	private List<String> list_note;
	private PhotoViewPagerAdapter adapter;
	/**
	 * Stays 0 when the bundle has no DATA_NEWS_ID, because Bundle.getInt falls back to 0.
	 */
	int newsId=0;
	private TextView tv_num;
	private TextView title_tv;
	private TextView content_tv;
	/**
	 * Zero-based page shown in the pager; the counter shows index + 1.
	 */
	private int index = 0;
	DBHelperUtils dbHelperUtils;
	String img_url;
	ImageButton blackBut;
	private CheckBox new_save_tv;
	private ImageView new_share_tv;
	TextView new_like_tv;
	/**
	 * True once this news has been liked on this device, read from preferences keyed by the news
	 * id.
	 */
	boolean isLike;
	private ImageView textSize_down;
	private ImageView textSize_up;
	LinearLayout title_line;

	public static String beanKey = "newitem";

	/**
	 * Set from the intent extra or replaced by the body reply; share and save do nothing useful
	 * while it is null.
	 */
	private NewsItem newsItem;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_new_imagelist);
		dbHelperUtils=DBHelperUtils.getInstance(context);
	}
	

	@Override
	protected void initData() {
		Bundle mBudle = getIntent().getExtras();
		// A passed NewsItem wins over the plain id extra, and its id is used for every request.
		if(mBudle.containsKey(beanKey)){
			newsItem = (NewsItem)getIntent().getSerializableExtra(beanKey);
			newsId = newsItem.getNewsId();
		}else{
			newsId =mBudle.getInt(DATA_NEWS_ID);
		}
		viewPager = (HackyViewPager) findViewById(R.id.viewpage);
		blackBut = (ImageButton) findViewById(R.id.blackBut);
		tv_num = (TextView) findViewById(R.id.tv_num);
		title_tv = (TextView) findViewById(R.id.title_tv);
		content_tv= (TextView) findViewById(R.id.content_tv);
		list_img=new ArrayList<String>();
		list_note= new ArrayList<String>();
		new_share_tv = (ImageView) findViewById(R.id.new_share_tv);
		new_save_tv = (CheckBox) findViewById(R.id.new_save_tv);
		new_like_tv = (TextView) findViewById(R.id.new_like_tv);
		textSize_down = (ImageView) findViewById(R.id.textSize_down);
		textSize_up = (ImageView) findViewById(R.id.textSize_up);
		// The preference key is just the id as text, for example "42", and handLikeResult writes
		// true under the same key.
		isLike = appDataSP.getBoolValue(""+newsId,false);
		new_like_tv.setOnClickListener(this);
		if(isLike){
			Drawable drawable = getResources().getDrawable(R.drawable.news_text_praise_checked);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			new_like_tv.setCompoundDrawables(drawable, null, null, null);
			// Turning off click and focus stops an already liked item from sending another like
			// request.
			new_like_tv.setClickable(false);
			new_like_tv.setFocusable(false);
		}
		User user = PrefrencesDataUtil.getUser(this);
		if (user == null) {
			new_save_tv.setChecked(false);
		} else {
			// This local variable shadows the field and is used only to test whether a saved row
			// exists for this user and this news id.
			NewsItem  newsItem  =(NewsItem) dbHelperUtils.getFirstByQuery(Selector.from(NewsItem.class).where("userId", "=", user.userId).and("newsId", "=", newsId));
			if (newsItem != null) {
				new_save_tv.setChecked(true);
			} else {
				new_save_tv.setChecked(false);
			}
		}
		blackBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}

	@Override
	protected void setListener() {
		// Attached after initData has set the checkbox from the database, so that setting it does
		// not run onCheckedChanged before the news has loaded.
		new_save_tv.setOnCheckedChangeListener(this);
		new_share_tv.setOnClickListener(this);
		textSize_down.setOnClickListener(this);
		textSize_up.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textSize_up:
				List<TextView> textViews1 = new ArrayList<TextView>();
				textViews1.add(content_tv);
				// Only content_tv, the caption, changes size; the title keeps its size.
				TextUtils.setTextViewSize("+",context,textViews1);
				break;
			case R.id.textSize_down:
				List<TextView> textViews = new ArrayList<TextView>();
				textViews.add(content_tv);
				TextUtils.setTextViewSize("-",context,textViews);
				break;
			case R.id.new_like_tv://点赞
				// The reply is posted to handler with what = R.id.news_like and handled in
				// handLikeResult.
				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("newsId", ""+newsId);
				httpPostUtils = new HttpNewUtils(context, requestParams, UrlPath.HTTP_NEWS_LIKENUM, R.id.news_like,
						handler, new TypeToken<ResponseResult<Integer>>() {
				}.getType(), "likeNum");
				httpPostUtils.httpRequestGet();
				break;
			case  R.id.new_share_tv:
				// Nothing can be shared before the news body has loaded.
				if (newsItem == null) {
					break;
				}
				UMengUtils uMengUtils = new UMengUtils(this);
				// A space is appended to the summary before it is passed on as the share text.
				uMengUtils.configShareContent(newsItem.getTitle(), newsItem.getSummary() + " ", newsItem.getTitlePic(), newsItem.getShareUrl());
				break;
			default:
				break;
		}
	}



	@Override
	protected void processLogic() {

		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("newsId", ""+newsId);
		// ver is the "news_ver" preference value, sent as "0" when it was never stored.
		requestParams.addQueryStringParameter("ver", ""+appDataSP.getIntValue("news_ver", 0));
		httpPostUtils = new HttpNewUtils(context, requestParams, UrlPath.HTTP_NEWS_BODY, R.id.news_body,
				handler, new TypeToken<ResponseResult<NewsItem>>() {
		}.getType(), "body");
		httpPostUtils.httpRequestGet();

	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.what is the request id given to HttpNewUtils, which tells the two replies apart.
		switch (msg.what) {
			case R.id.news_body: {
				handBodyResult(msg);
				break;
			}
			case R.id.news_like:
				handLikeResult(msg);
				break;

		}
		return false;
	}

	private void handLikeResult(Message msg) {

		@SuppressWarnings("unchecked")
		ResponseResult<Integer> resp = (ResponseResult<Integer>) msg.obj;
		if (handleObjResult(resp)) {

			// The new count from the server replaces the text, and the button is then locked as
			// already liked.
			int likeNum = resp.getData();
			new_like_tv.setText(""+likeNum);
			Drawable drawable = getResources().getDrawable(R.drawable.news_text_praise_checked);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			new_like_tv.setCompoundDrawables(drawable, null, null, null);
			new_like_tv.setClickable(false);
			new_like_tv.setFocusable(false);

			// Stored so that the button starts out locked the next time this news is opened.
			appDataSP.putBoolValue(""+newsId,true);


		}
	}
	/**
	 * 处理body结果
	 * @param msg
	 */
	private void handBodyResult(Message msg) {
		@SuppressWarnings("unchecked")
		ResponseResult<NewsItem> resp = (ResponseResult<NewsItem>) msg.obj;
		if (handleObjResult(resp)) {
			// The server item replaces any item passed in the intent, so share and save use the
			// loaded data.
			newsItem = resp.getData();
			title_tv.setText(newsItem.getTitle());
			new_like_tv.setText(""+newsItem.getLikeNum());
			setImageList();
		}
	}
	private void setImageList() {
		list_img.clear();
		List<ImageList> imageLists = newsItem.getImgList();
		// The gallery is built only when StringUtil.isListNoNull accepts the image list; otherwise
		// the pager gets no adapter.
		if (StringUtil.isListNoNull(imageLists)) {
			for (int i = 0; i < imageLists.size(); i++) {
				list_img.add(imageLists.get(i).getImg());
				list_note.add(imageLists.get(i).getNote());

			}
			// list_note runs parallel to list_img by index, so image i's caption is
			// list_note.get(i). The counter is one-based; with 5 images it starts at "1/5".
			tv_num.setText(1 + "/" + list_img.size());
			// Caption of the first image, to match the counter set just above.
			content_tv.setText(list_note.get(0));
			adapter = new PhotoViewPagerAdapter(this, list_img);
			viewPager.setAdapter(adapter);
			// Keeps one page on each side of the current one alive in the pager.
			viewPager.setOffscreenPageLimit(1);
			// index is 0 unless a page change has already set it.
			viewPager.setCurrentItem(index);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int position) {
					// For example, selecting position 2 of 5 images shows "3/5" and
					// list_note.get(2).
					index = position;
					tv_num.setText((index + 1) + "/" + list_img.size());
					content_tv.setText(list_note.get(index));
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.new_save_tv:
				User user = PrefrencesDataUtil.getUser(this);
				if (user == null) {
					// Guests cannot save. Unchecking here does not run this listener again, as
					// CompoundButton does not call it from inside itself.
					new_save_tv.setChecked(false);
					ActivityManager.getManager().goTo(this, LoginActivity.class);
				} else if (newsItem == null) {
					// Before the news body has loaded there is nothing to save, so the tap is undone.
					new_save_tv.setChecked(!isChecked);
				} else {
					// The user id and an id equal to the news id are set before the row is saved
					// or deleted, so the stored row is tied to this user and this news.
					newsItem.setUserId(user.userId);
					newsItem.setId(newsItem.getNewsId());
					if (isChecked) {
						// Looks up an existing row first, so checking the box again does not save
						// a duplicate.
						NewsItem  newsItem  =(NewsItem)  dbHelperUtils.getFirstByQuery(Selector.from(NewsItem.class).where("userId", "=", user.userId).and("newsId", "=", this.newsItem.getNewsId()));
						if(newsItem == null){
							this.newsItem.saveToDB(dbHelperUtils);
						}
					} else {
						// Here newsItem is the field, because the local variable exists only in
						// the checked branch.
						newsItem.deleteToDB(dbHelperUtils);
					}
				}
				break;
		}
	}
}
