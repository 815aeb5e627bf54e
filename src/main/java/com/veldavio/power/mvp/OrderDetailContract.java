/*
 * Backs the order detail screen with one presenter and one view. The presenter issues detail,
 * confirm, cancel, delete, prepay and logistics requests for a single order, and OrderDetailView
 * declares one callback per request. Every method maps the repository stream through
 * DCUtil::dcEither, runs it with CommonExtKt.execute under lifecycleProvider, and hands the Either
 * to its matching callback. Each request has its own subscription, and nothing in the presenter
 * orders their answers relative to each other.
 */
package com.veldavio.power.mvp;

import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.ext.CommonExtKt;
import com.daltatia.robot.base.ext.DCUtil;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.data.DataApplication;
import com.daltatia.robot.data.net.bean.response.mall.LogisticsInfoBean;
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean;

public interface OrderDetailContract {

    class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

        public void orderDetail(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderDetail(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onOrderDetailResult(either));

        }

        /**
         * Same repository call as OrderContract's orderSure, but the answer goes to this
         * contract's onOrderSureResult.
         */
        public void orderSure(String id) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderSure(id)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onOrderSureResult(either));
        }


        public void orderCancel(String id) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderCancel(id)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onOrderCancelResult(either));
        }

        public void orderDelete(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderDelete(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onOrderDelResult(either));
        }

        /**
         * Requests prepay data for orderNo with payMode and passes the answer on to onPayResultResult.
         */
        public void getPayInfo(String orderNo, String payMode) {
            // The repository method is frontMallPrepay; the lambda parameter is named other but is
            // the same mapped Either as in the other calls.
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .frontMallPrepay(orderNo, payMode)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onPayResultResult(other));
        }

        public void logisticsInfo(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .logisticsInfo(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onLogisticsInfoBeanResult(either));
        }
    }

    /**
     * All six callbacks are abstract, unlike OrderView's default. Any implementing screen must
     * therefore define each one, even for requests it never makes.
     */
    interface OrderDetailView extends BaseView<OrderDetailPresenter> {

        void onOrderDetailResult(Either<OrderInfoBean, CustomThrowable> either);

        void onOrderSureResult(Either<Object, CustomThrowable> either);

        void onOrderCancelResult(Either<Object, CustomThrowable> either);

        void onOrderDelResult(Either<Object, CustomThrowable> either);

        void onPayResultResult(Either<Object, CustomThrowable> other);

        void onLogisticsInfoBeanResult(Either<LogisticsInfoBean, CustomThrowable> either);
    }

}
