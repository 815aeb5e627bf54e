/*
 * Loads the after-sale judge list and delivers it to a view. afterJudgeList maps the repository
 * stream through DCUtil::dcEither, runs it with CommonExtKt.execute tied to lifecycleProvider, and
 * forwards the Either unchanged to onAfterJudgeResult.
 */
package com.veldavio.power.mvp;

import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.ext.CommonExtKt;
import com.daltatia.robot.base.ext.DCUtil;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.data.DataApplication;
import com.daltatia.robot.data.net.bean.response.mall.AfterJudgeBean;

import java.util.List;

public interface AfterJudgeContract {

    class AfterJudgePresenter extends BasePresenter<AfterJudgeView> {

        /**
         * Takes no page number or filter, so every call issues the same request.
         */
        public void afterJudgeList() {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .afterJudgeList()
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onAfterJudgeResult(either));

        }

    }

    interface AfterJudgeView extends BaseView<AfterJudgePresenter> {
        void onAfterJudgeResult(Either<List<AfterJudgeBean>, CustomThrowable> either);
    }
}
