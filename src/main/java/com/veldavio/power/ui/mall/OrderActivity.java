/*
 * Order screen with five tabs held in stack: PAY, SEND, RECEIVE, the judge list and ALL, at
 * positions 0 to 4. The radio listener maps buttons to pages by those same indexes, and swiping is
 * disabled so the radio group is the only way to switch. tvRight opens AfterSaleActivity without a
 * count extra, so that screen starts on its first page.
 */
package com.veldavio.power.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatia.robot.base.ui.activity.InternationalizationActivity;
import com.veldavio.power.R;
import com.veldavio.power.ui.mall.fragment.OrderFragment;
import com.veldavio.power.ui.mall.fragment.OrderJudgeFragment;

import java.util.Stack;

/**
 * ================================================
 * 订单
 * ================================================
 */
public class OrderActivity extends InternationalizationActivity {

    private ViewPager2 vpView;
    private RadioGroup rgGroup;
    private TextView tvRight;
    private Stack<Fragment> stack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        stack.add(new OrderFragment(OrderFragment.State.PAY));
        stack.add(new OrderFragment(OrderFragment.State.SEND));
        stack.add(new OrderFragment(OrderFragment.State.RECEIVE));
        stack.add(new OrderJudgeFragment());
        stack.add(new OrderFragment(OrderFragment.State.ALL));


        vpView = findViewById(R.id.vpView);
        vpView.setUserInputEnabled(false);
        rgGroup = findViewById(R.id.rgGroup);
        tvRight=findViewById(R.id.tvRight);
        vpView.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return stack.get(position);
            }

            @Override
            public int getItemCount() {
                return stack.size();
            }
        });

        // A limit of 5 on either side of the current page covers all five pages, so every fragment
        // is created and kept alive rather than rebuilt on switching.
        vpView.setOffscreenPageLimit(5);
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbPay) vpView.setCurrentItem(0);
            if (checkedId == R.id.rbSend) vpView.setCurrentItem(1);
            if (checkedId == R.id.rbReceive) vpView.setCurrentItem(2);
            if (checkedId == R.id.rbJudge) vpView.setCurrentItem(3);
            if (checkedId == R.id.rbAll) vpView.setCurrentItem(4);
        });
        // No count extra is added, so AfterSaleActivity reads -1 and stays on page 0.
        tvRight.setOnClickListener(v -> startActivity(new Intent(this,AfterSaleActivity.class)));
    }
}
