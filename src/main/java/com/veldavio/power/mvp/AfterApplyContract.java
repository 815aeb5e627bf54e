/*
 * Pairs a presenter that loads after-sale pages from the shared data repository with the view
 * callbacks that receive them. Each presenter call takes a repository stream, maps it through
 * DCUtil::dcEither, and runs it via CommonExtKt.execute bound to lifecycleProvider. It then passes
 * the resulting Either, holding a bean list or a CustomThrowable, to one matching view method. The
 * presenter keeps no state of its own between calls.
 */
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

public interface AfterApplyContract {

    /**
     * Both methods use mView and lifecycleProvider inherited from BasePresenter, so the view must
     * be attached before either is called.
     */
    class AfterApplyPresenter extends BasePresenter<AfterApplyView> {

        /**
         * Loads a page of after-sale items and hands the Either straight to
         * onAfterApplyResult, bound to lifecycleProvider.
         */
        public void orderAfterList(int pageNo) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderAfterList(pageNo)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onAfterApplyResult(either));

        }

        /**
         * Loads a page of after-sale applications of one status; the result goes unchanged
         * to onAfterApplyListResult.
         */
        public void orderAfterApplyList(int pageNo, String applicationStatus) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderAfterApplyList(pageNo, applicationStatus)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onAfterApplyListResult(either));

        }
    }

    /**
     * Each callback gets the raw Either, so the implementing screen decides how to show an error.
     */
    interface AfterApplyView extends BaseView<AfterApplyPresenter> {
        void onAfterApplyResult(Either<List<AfterApplyBean>, CustomThrowable> either);

        void onAfterApplyListResult(Either<List<AfterApplyListBean>, CustomThrowable> either);
    }
}
