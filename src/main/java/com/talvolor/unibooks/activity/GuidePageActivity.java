/*
 * Shows a two-page image guide in a ViewPager with two dot indicators. initData creates one
 * ImageView per page from mipmap backgrounds. setData hands that list to GuidePagerAdapter and
 * registers this activity as the page-change listener. onPageSelected then swaps the dot
 * backgrounds to mark the current page.
 */
package com.talvolor.unibooks.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.adapter.GuidePagerAdapter;
import com.talvolor.unibooks.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private List<ImageView> data;
    private GuidePagerAdapter adapter;
    private Context context;
    @BindView(R.id.guide_viewPager)
    ViewPager guideViewPager;
    @BindView(R.id.guide_circle_one)
    TextView guideCircleOne;
    @BindView(R.id.guide_circle_two)
    TextView guideCircleTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ButterKnife.bind(this);
        // context must be set before initData, because its ImageView constructors use it.
        context = this;
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        ImageView page02 = new ImageView(context);
        page02.setBackgroundResource(R.mipmap.page02);
        data.add(page02);
        ImageView page03 = new ImageView(context);
        page03.setBackgroundResource(R.mipmap.page03);
        data.add(page03);
        setData();
    }

    private void setData() {
        adapter = new GuidePagerAdapter(this, data);
        guideViewPager.setAdapter(adapter);
        // With this activity registered as the listener, only onPageSelected reacts; the two
        // scroll callbacks are left empty.
        guideViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 highlights the first dot. Any other position highlights the second, which
        // with two pages means position 1.
        if (position == 0) {
            guideCircleOne.setBackgroundResource(R.drawable.guide_circle_sele_shape);
            guideCircleTwo.setBackgroundResource(R.drawable.guide_circle_shape);
        } else {
            guideCircleOne.setBackgroundResource(R.drawable.guide_circle_shape);
            guideCircleTwo.setBackgroundResource(R.drawable.guide_circle_sele_shape);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
