/*
 * Loads a business circle's settings and area lists, and sends exit, dissolve and member-setting
 * requests, reporting each result to the view. getCircleInfo parses the settings reply, caches its
 * root areas in the LitePal AreaBean table, and flattens member and circle fields into a string
 * map for the view. getAreaList reads that same table first and only falls back to the network
 * when it holds nothing for the requested parent id; the network path also fills the table, so
 * later calls for that parent are served locally. exitCircle and updateAddress treat any reply
 * without the substring "error" as success.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.CircleSettingBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleSettingContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CircleSettingPresenter extends RxPresenter<CircleSettingContract.ICircleSettingView> implements CircleSettingContract.ICircleSettingPresenter {

    @Override
    public void getCircleInfo(String circleId) {
        HttpUtils.getCircleSettingInfo(circleId, new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                Observable.just(s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<String, CircleSettingBean>() {
                            @Override
                            public CircleSettingBean call(String s) {
                                // map sits after observeOn, so this logging and the JSON parse run
                                // on the main thread; subscribeOn only moves the emission of the
                                // already-received string.
                                LogUtils.i("商圈设置信息："+s);
                                return GsonUtils.parseJsonWithGson(s, CircleSettingBean.class);
                            }
                        })
                        .subscribe(new MySubscribe<CircleSettingBean>() {
                            @Override
                            public void onNext(CircleSettingBean circleSettingBean) {
                                // Root areas are shown only when the list is non-empty; an empty
                                // or missing list produces no onGetArea call.
                                List<AreaBean> rootArea = circleSettingBean.getRootArea();
                                if (rootArea != null && rootArea.size() > 0) {
                                    // The existence check uses the first element's parent id, so
                                    // the whole list is treated as one level; it is saved only
                                    // when no row with that parent id exists, which keeps repeated
                                    // opens of the settings screen from inserting the same areas
                                    // again.
                                    if (!DataSupport.isExist(AreaBean.class, "parentid = ?", rootArea.get(0).getParentId())) {
                                        DataSupport.saveAll(rootArea);
                                    }
                                    mView.onGetArea(rootArea);
                                }
                                List<AreaBean> memberArea = circleSettingBean.getMemberArea();
                                if (memberArea != null && memberArea.size() > 0) {
                                    mView.memberArea(memberArea);
                                }
                                // Every value defaults to "" when the field is null or empty
                                // (TextUtils.isEmpty covers both), so the view always receives all
                                // eight keys with non-null strings.
                                HashMap<String,String> map=new HashMap<>();
                                map.put("nickname",TextUtils.isEmpty(circleSettingBean.getCircleMember().getNickName())?"":circleSettingBean.getCircleMember().getNickName());
                                map.put("phone",TextUtils.isEmpty(circleSettingBean.getCircleMember().getMemberMobile())?"":circleSettingBean.getCircleMember().getMemberMobile());
                                map.put("sceneId",TextUtils.isEmpty(circleSettingBean.getModel().getScenesId())?"":circleSettingBean.getModel().getScenesId());
                                map.put("circleName",TextUtils.isEmpty(circleSettingBean.getModel().getCircleName())?"":circleSettingBean.getModel().getCircleName());
                                map.put("circleLogo",TextUtils.isEmpty(circleSettingBean.getModel().getCircleLogo())?"":circleSettingBean.getModel().getCircleLogo());
                                map.put("circleIntro",TextUtils.isEmpty(circleSettingBean.getModel().getCircleIntroduction())?"":circleSettingBean.getModel().getCircleIntroduction());
                                map.put("role",TextUtils.isEmpty(circleSettingBean.getCircleMember().getRole())?"":circleSettingBean.getCircleMember().getRole());
                                map.put("applicationDiagram",TextUtils.isEmpty(circleSettingBean.getModel().getApplicationDiagram())?"":circleSettingBean.getModel().getApplicationDiagram());
                                mView.initCommonItem(map);
                            }
                        });

            }
        });
    }

    @Override
    public void getAreaList(final  String parentId) {
        /*获取地区列表*/
        Observable<List<AreaBean>> areaListFromNet = api.getAreaList(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, List<AreaBean>>() {
                    @Override
                    public List<AreaBean> call(String s) {
                        // As in getCircleInfo, this map follows observeOn, so parsing and the
                        // database write below run on the main thread.
                        LogUtils.i("获取地区列表：" + s);
                        List<AreaBean> areas = null;
                        // An empty body or "[]" skips parsing and leaves areas null; the takeFirst
                        // filter then rejects it, and the chain completes without calling onNext
                        // or onError, so the view gets no callback.
                        if (!TextUtils.isEmpty(s) && !TextUtils.equals("[]", s)) {
                            areas = GsonUtils.parseJsonArrayWithGson(s, AreaBean.class);
                            // Saving happens only when the table has no rows for this parent id,
                            // so a list already cached is not written twice.
                            List<AreaBean> areaBeanList = DataSupport.where("parentid = ?", parentId).find(AreaBean.class);
                            if ((areaBeanList == null || areaBeanList.size() == 0) && areas != null && areas.size() > 0) {
                                /*数据库中没有才保存，（已加载过的就可以不做处理）*/
                                DataSupport.saveAll(areas);
                            }
                        }
                        return areas;
                    }
                });


        // This query runs immediately on the calling thread when getAreaList is invoked, not when
        // the chain is subscribed; Observable.just only wraps the finished list.
        List<AreaBean> areaBeanListFromLocalDb = DataSupport.where("parentid = ?", parentId).find(AreaBean.class);
        Observable<List<AreaBean>> areaListFromDb = Observable.just(areaBeanListFromLocalDb).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // concat subscribes to the network source only after the database source completes without
        // satisfying takeFirst. Example: 5 cached rows for the parent id are emitted and the
        // request is never made; 0 cached rows are filtered out, the request runs, and its
        // non-empty list is delivered instead.
        Observable<List<AreaBean>> result = Observable.concat(areaListFromDb, areaListFromNet)
                .takeFirst(new Func1<List<AreaBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AreaBean> areaBeanList) {
                        return areaBeanList != null && areaBeanList.size() > 0;
                    }
                });//必须请求到数据才发射出去,否则就不发

        Subscription subscription = result.subscribe(new MySubscribe<List<AreaBean>>() {
            @Override
            public void onNext(List<AreaBean> areaBeanList) {
                mView.onGetArea(areaBeanList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base handling, the view is given null so it still receives exactly one
                // onGetArea call on failure.
                mView.onGetArea(null);
            }
        });
        // The subscription is handed to the inherited addSubscribe rather than kept here.
        addSubscribe(subscription);
    }

    /**
     * Role "1" dissolves the circle; any other role, including null, leaves it instead. Both
     * branches judge the reply only by whether it contains "error".
     */
    public void exitCircle(String role, String circleId) {
        if ("1".equals(role)) {
            HttpUtils.dissolveCircle(circleId, new MyStringCallBack() {
                @Override
                public void onResponse(String s, int i) {
                    if (!s.contains("error")){
                        mView.onExit("解散商圈成功");
                    }else {
                        mView.showError("解散商圈失败");
                    }
                }
            });
        } else {
            HttpUtils.exitCircle(circleId, new MyStringCallBack() {
                @Override
                public void onResponse(String s, int i) {
                    if (!s.contains("error")){
                        mView.onExit("退出商圈成功");
                    }else {
                        mView.showError("退出商圈失败");
                    }
                }
            });
        }
    }

    /**
     * The HttpUtils call takes areaId after nickname and mobile, unlike this method's parameter
     * order.
     */
    public void updateAddress(String circleId, String areaId,String nickname,String mobile) {
        HttpUtils.changeCircleMemberSetting(circleId, nickname, mobile, areaId, new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                // Success is reported through showError with a success message, followed by
                // updateAddress; a reply containing "error" produces no view callback.
                if (!s.contains("error")){
                    mView.showError("修改成功");
                    mView.updateAddress();
                }
            }
        });
    }


}
