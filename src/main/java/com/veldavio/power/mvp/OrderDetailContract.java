package com.veldavio.power.mvp;

import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.ext.CommonExtKt;
import com.daltatia.robot.base.ext.DCUtil;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.data.DataApplication;
import com.daltatia.robot.data.net.bean.response.mall.OrderInfoBean;

/**
 * Contract for one order's detail screen and the actions on it.
 */
public interface OrderDetailContract {

    class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

        public void orderDetail(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderDetail(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onOrderDetailResult(other));

        }

        /**
         * The callback takes no argument, so the view cannot tell success from failure here.
         */
        public void orderSure(String id) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderSure(id)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onOrderSureResult());
        }


        /**
         * As with orderSure, the response is dropped and only the callback fires.
         */
        public void orderCancel(String id) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderCancel(id)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onOrderCancelResult());
        }

        /**
         * The response is dropped; onOrderDelResult fires once the request emits.
         */
        public void orderDelete(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderDelete(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onOrderDelResult());
        }

        /**
         * Requests prepay data for orderNo with payMode; the result is not passed on,
         * onPayResultResult only signals that the request emitted.
         */
        public void getPayInfo(String orderNo, String payMode) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .frontMallPrepay(orderNo, payMode)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onPayResultResult());
        }

        /**
         * Logistics data is not forwarded; the view is only told the call emitted.
         */
        public void logisticsInfo(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .logisticsInfo(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(other -> mView.onLogisticsInfoBeanResult());
        }
    }

    interface OrderDetailView extends BaseView<OrderDetailPresenter> {

        void onOrderDetailResult(Either<OrderInfoBean, CustomThrowable> other);

        void onOrderSureResult();

        void onOrderCancelResult();

        void onOrderDelResult();

        void onPayResultResult();

        void onLogisticsInfoBeanResult();
    }

}
