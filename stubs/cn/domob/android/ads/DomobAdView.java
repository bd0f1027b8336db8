package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Domob banner: a plain view that keeps its ids and keyword and loads nothing.
 */
public class DomobAdView extends View {
	private final String publisherId, placementId;
	private String keyword;

	public DomobAdView(Context context, String publisherId, String placementId) {
		super(context);
		this.publisherId = publisherId;
		this.placementId = placementId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
