package com.veldavio.power.mvp;

import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.ext.CommonExtKt;
import com.daltatia.robot.base.ext.DCUtil;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.data.DataApplication;
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyBean;
import com.daltatia.robot.data.net.bean.response.mall.AfterApplyListBean;

import java.util.List;

/**
 * Contract pairing an after-sale presenter with the view that receives its results; each request
 * result reaches the view as an Either of data or a CustomThrowable.
 */
public interface AfterApplyContract {

    class AfterApplyPresenter extends BasePresenter<AfterApplyView> {

        /**
         * Loads after-sale items for the given type and hands the Either straight to
         * onAfterApplyResult, bound to lifecycleProvider.
         */
        public void orderAfterList(int type) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderAfterList(type)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(alist -> mView.onAfterApplyResult(alist));

        }

        /**
         * Loads after-sale applications filtered by state and keyword; the result goes unchanged
         * to onAfterApplyListResult.
         */
        public void orderAfterApplyList(int state, String keyword) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderAfterApplyList(state, keyword)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(alist -> mView.onAfterApplyListResult(alist));

        }
    }

    interface AfterApplyView extends BaseView<AfterApplyPresenter> {
        void onAfterApplyResult(Either<List<AfterApplyBean>, CustomThrowable> either);

        void onAfterApplyListResult(Either<List<AfterApplyListBean>, CustomThrowable> either);
    }
}
