/*
 * Draws a five-step progress row of five icons, five labels and four connecting lines, and marks
 * steps as reached by setting their views selected. The constructor inflates the layout into this
 * view and then looks up every child, so setStep and setFourText rely on that lookup having run.
 * setStep(n) selects the first n icons and labels and the n−1 lines between them.
 */
package com.veldavio.power.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldavio.power.R;

/**
 * 进度条步骤
 */
public class ApplyStepView extends ConstraintLayout {

    private Context context;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView ivFour;
    private ImageView ivFive;
    private TextView tvText1;
    private TextView tvText2;
    private TextView tvText3;
    private TextView tvText4;
    private TextView tvText5;
    private View vLine1;
    private View vLine2;
    private View vLine3;
    private View vLine4;

    /**
     * This is the only constructor, so the view can be inflated from XML but cannot be built from
     * a Context alone.
     */
    public ApplyStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the inflated children under this layout, which lets
        // initView find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.widget_apply_step, this);
        initView();
    }

    /**
     * Every id must exist in the inflated layout. A missing one leaves its field null, and setStep
     * then throws when it reaches that view.
     */
    private void initView() {
        ivOne = findViewById(R.id.ivOne);
        ivTwo = findViewById(R.id.ivTwo);
        ivThree = findViewById(R.id.ivThree);
        ivFour = findViewById(R.id.ivFour);
        ivFive = findViewById(R.id.ivFive);
        tvText1 = findViewById(R.id.tvText1);
        tvText2 = findViewById(R.id.tvText2);
        tvText3 = findViewById(R.id.tvText3);
        tvText4 = findViewById(R.id.tvText4);
        tvText5 = findViewById(R.id.tvText5);
        vLine1 = findViewById(R.id.vLine1);
        vLine2 = findViewById(R.id.vLine2);
        vLine3 = findViewById(R.id.vLine3);
        vLine4 = findViewById(R.id.vLine4);
    }

    /**
     * Only 1 to 5 have an effect; any other value, including 0, changes nothing. Views are only
     * ever selected and never cleared, so going from step 4 to step 2 leaves steps 3 and 4 still
     * marked. Example: step 3 selects ivOne to ivThree, tvText1 to tvText3, and vLine1 and vLine2.
     */
    public void setStep(int step) {
        switch (step) {
            case 1:
                ivOne.setSelected(true);
                tvText1.setSelected(true);
                break;
            case 2:
                ivOne.setSelected(true);
                ivTwo.setSelected(true);
                tvText1.setSelected(true);
                tvText2.setSelected(true);
                vLine1.setSelected(true);
                break;
            case 3:
                ivOne.setSelected(true);
                ivTwo.setSelected(true);
                ivThree.setSelected(true);
                tvText1.setSelected(true);
                tvText2.setSelected(true);
                tvText3.setSelected(true);
                vLine1.setSelected(true);
                vLine2.setSelected(true);
                break;
            case 4:
                ivOne.setSelected(true);
                ivTwo.setSelected(true);
                ivThree.setSelected(true);
                ivFour.setSelected(true);
                tvText1.setSelected(true);
                tvText2.setSelected(true);
                tvText3.setSelected(true);
                tvText4.setSelected(true);
                vLine1.setSelected(true);
                vLine2.setSelected(true);
                vLine3.setSelected(true);
                break;
            case 5:
                ivOne.setSelected(true);
                ivTwo.setSelected(true);
                ivThree.setSelected(true);
                ivFour.setSelected(true);
                ivFive.setSelected(true);
                tvText1.setSelected(true);
                tvText2.setSelected(true);
                tvText3.setSelected(true);
                tvText4.setSelected(true);
                tvText5.setSelected(true);
                vLine1.setSelected(true);
                vLine2.setSelected(true);
                vLine3.setSelected(true);
                vLine4.setSelected(true);
                break;
        }
    }

    /**
     * The local lookup by the same id returns the view that initView already stored in the tvText4
     * field.
     */
    public void setFourText(String text){
        TextView tvText4 = findViewById(R.id.tvText4);
        tvText4.setText(text);
    }

}
