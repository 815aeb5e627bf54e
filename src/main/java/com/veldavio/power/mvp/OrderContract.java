/*
 * Lets an order list screen load pages of orders and confirm receipt of one, with results going
 * back through OrderView. Both presenter methods follow one path: a repository call, a
 * DCUtil::dcEither mapping, CommonExtKt.execute bound to lifecycleProvider, then a single view
 * callback with the Either.
 */
package com.veldavio.power.mvp;

import com.daltatia.robot.base.error.CustomThrowable;
import com.daltatia.robot.base.ext.CommonExtKt;
import com.daltatia.robot.base.ext.DCUtil;
import com.daltatia.robot.base.model.Either;
import com.daltatia.robot.base.presenter.BasePresenter;
import com.daltatia.robot.base.presenter.view.BaseView;
import com.daltatia.robot.data.DataApplication;
import com.daltatia.robot.data.net.bean.response.mall.OrderListBean;

import java.util.List;

public interface OrderContract {

    class OrderPresenter extends BasePresenter<OrderView> {

        /**
         * Fetches a page of orders of one status (null for all) and forwards the Either to onOrderListResult.
         */
        public void orderList(int pageNo, String orderStatus) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderList(pageNo, orderStatus)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onOrderListResult(either));
        }

        /**
         * Confirms receipt of the order and hands the answer to onOrderSureResult.
         */
        public void orderSure(String orderId) {
            CommonExtKt.execute(DataApplication.Companion.getDataRepository()
                    .orderSure(orderId)
                    .map(DCUtil::dcEither), lifecycleProvider)
                    .subscribe(either -> mView.onOrderSureResult(either));
        }

    }

    interface OrderView extends BaseView<OrderPresenter> {
        void onOrderListResult(Either<List<OrderListBean>, CustomThrowable> either);

        /**
         * Default no-op, so list views that never confirm orders need not implement it. A view
         * that calls orderSure without overriding this discards both success and failure.
         */
        default void onOrderSureResult(Either<Object, CustomThrowable> either) {

        }
    }

}
