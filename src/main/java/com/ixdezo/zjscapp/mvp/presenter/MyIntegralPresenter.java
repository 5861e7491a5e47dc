/*
 * Loads one page of points detail for a classification and pushes the total, the classification
 * tabs and the detail rows to the view. Loading is shown before the request and hidden in both the
 * success action and the error action.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.MyIntegralDetailBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.contract.MyIntegralContract;

import java.util.List;

import rx.functions.Action1;

public class MyIntegralPresenter extends RxPresenter<MyIntegralContract.IMyIntegralView>
        implements MyIntegralContract.IMyIntegralPresenter {
    @Override
    public void getIntegralDetail(String classificationId, int pageNum, int pageSize,int position) {
        mView.showLoading();
        HttpUtils.getIntegralDetail(classificationId, pageNum, pageSize)
                .subscribe(new Action1<MyIntegralDetailBean>() {
                    @Override
                    public void call(MyIntegralDetailBean baseModule) {
                        mView.hideLoading();
                        // The integral value is turned into text by concatenating it to an empty
                        // string.
                        mView.initPersonalIntegral(""+baseModule.getPersonalIntegral().getIntegral());
                        List<MyIntegralDetailBean.ClassificationListBean> classificationList
                                = baseModule.getClassificationList();
                        if(null != classificationList && classificationList.size()>0){
                            // The selection is set on the freshly parsed list before the list
                            // reaches the view, so the view receives it already marked.
                            if(position!=-1) {
                                classificationList.get(position).setSelected(true);
                            }
                            mView.initclassification(classificationList);
                        }
                        MyIntegralDetailBean.ListBeanX list = baseModule.getList();
                        if(list != null){
                            List<MyIntegralDetailBean.ListBeanX.ListBean> list1 = list.getList();
                            // A non-empty page switches to the data view. An empty page past the
                            // first leaves the data view untouched, so rows already shown stay
                            // visible when paging runs past the end. For example, pageNum 3 with
                            // no rows only updates the total and the tabs.
                            if(list1 != null && list1.size()>0 ){
                                mView.showDataView();
                                mView.initIntegralDetailList(list1);
                            }else {
                                //返回查询到的列表为空
                                if(pageNum == 1) {
                                    //如果当前页面为第一页，则显示无数据页面
                                    mView.showNoDataView();
                                }
                            }
                        }else {
                            //返回查询到的列表为空
                            if(pageNum == 1) {
                                //如果当前页面为第一页，则显示无数据页面
                                mView.showNoDataView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.hideLoading();
                        mView.showError(throwable.getMessage());
                    }
                });
    }
}
