/*
 * Shows three after-sale pages in a ViewPager2 that only the radio group can switch, since swiping
 * is disabled. The pages are created up front into stack, and their order (goods list, HANDLE,
 * RECORD) fixes positions 0 to 2. Both the adapter and the radio listener rely on these positions.
 * An optional count extra picks the starting page.
 */
package com.veldavio.power.ui.mall;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.daltatia.robot.base.ui.activity.InternationalizationActivity;
import com.veldavio.power.R;
import com.veldavio.power.ui.mall.fragment.AfterSaleFragment;
import com.veldavio.power.ui.mall.fragment.AfterSaleGoodsFragment;

import java.util.Stack;

/**
 * ================================================
 * 售后
 * ================================================
 */
public class AfterSaleActivity extends InternationalizationActivity {

    private ViewPager2 vpView;
    private RadioGroup rgGroup;
    private Stack<Fragment> stack = new Stack<>();
    private int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        // The toolbar id comes from the picture library's R class. The layout must contain a view
        // with that id, or findViewById returns null and the next line throws.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        stack.add(new AfterSaleGoodsFragment());
        stack.add(new AfterSaleFragment(AfterSaleFragment.State.HANDLE));
        stack.add(new AfterSaleFragment(AfterSaleFragment.State.RECORD));
        // Without the extra, tab is -1 and the pager stays on page 0.
        tab = getIntent().getIntExtra("count", -1);
        vpView = findViewById(R.id.vpView);
        rgGroup = findViewById(R.id.rgGroup);
        vpView.setUserInputEnabled(false);
        // createFragment returns the instance held in stack rather than a new one, so each
        // position always maps to the same fragment object.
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

        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbApply) vpView.setCurrentItem(0);
            if (checkedId == R.id.rbHandle) vpView.setCurrentItem(1);
            if (checkedId == R.id.rbRecord) vpView.setCurrentItem(2);
        });
        // Tab 0 needs no check call. For 1 or 2, checking the button fires the listener, which
        // sets the same page again. Any other value only moves the pager, with no button checked
        // here.
        if (tab != -1) {
            vpView.setCurrentItem(tab);
            if (tab == 1) rgGroup.check(R.id.rbHandle);
            if (tab == 2) rgGroup.check(R.id.rbRecord);
        }
    }

}
