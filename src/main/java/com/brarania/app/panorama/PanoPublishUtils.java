/*
 * Drives a panorama publishing flow against a remote service over HTTP. It also handles account
 * login and a paged work query. A publish starts in uploadPano, which uploads images through
 * OSSUploadUtils. On success addPano posts the work with the uploaded object keys, checkPano then
 * polls the in-progress list every three seconds until the work leaves it, and getPanoWork finds
 * the finished record and reports it with a viewer URL. Each stage starts the next from its own
 * response callback, so progress and results reach the caller only through the UploadListener, and
 * the stages share the static retryNum counter.
 */
package com.brarania.app.panorama;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.icatch.panorama.ContextProvider;
import com.brarania.app.panorama.krpano100.BaseWorkResult;
import com.brarania.app.panorama.krpano100.LoginInfo;
import com.brarania.app.panorama.krpano100.ProcessWork;
import com.brarania.app.panorama.krpano100.PublishWork;
import com.brarania.app.panorama.krpano100.QueryWork;
import com.brarania.app.panorama.krpano100.WorkInfo;
import com.brarania.app.panorama.krpano100.WorkList;
import com.brarania.app.panorama.krpano100.WorkRecord;
import com.brarania.app.panorama.oss.OSSUploadUtils;
import com.brarania.app.panorama.oss.UploadFile;
import com.brarania.app.panorama.util.DomainUtils;
import com.brarania.app.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class PanoPublishUtils {
    /**
     * Main-looper handler that checkPano uses to schedule its three-second re-check, so the
     * delayed call runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parses the account expire_time in login; the server value must match this pattern, or parse
     * throws and login reports the exception message.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Retry limit per stage. With retryNum starting at 0, a stage that keeps failing with a
     * retryable error retries at counts 0, 1 and 2, so it sends four requests in all; the fourth
     * failure finds 3 < 3 false and reports onFailed.
     */
    private static final int maxRetry = 3;
    /**
     * Shared by addPano, checkPano and getPanoWork, and by every publish flow since it is static.
     * It is set back to 0 when the upload completes and whenever a stage succeeds, so each stage
     * starts with its own retry budget.
     */
    private static int retryNum = 0;
    /**
     * Resolved once, when the class is first loaded, from the global context; every endpoint and
     * every generated viewer URL is built by appending a path to it.
     */
    private static final String BASE_URL = new DomainUtils(ContextProvider.get().getContext()).getPanoramaDomain();

    /**
     * 用户登录
     */
    public static void login(String account, String password, final LoginListener listener) {
        // Both credentials must be non-empty; otherwise no request is sent and the failure is
        // reported at once from the else branch.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", account);
            params.put("password", password);
            // Posts the phone and password as a JSON object to /api/login; the outcome arrives
            // asynchronously in the callback below.
            OkHttpUtils.postString().url(BASE_URL + "/api/login").content(JsonUtils.toJson(params)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new
                    StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors pass the exception message straight through, with
                            // no retry, unlike the publish stages.
                            if (listener != null) {
                                listener.onFailed(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Type type = new TypeToken<BaseWorkResult<Object>>() {
                            }.getType();
                            // An empty or unparsable response yields null here and is reported
                            // with the fixed credential-error message.
                            BaseWorkResult workResult = (BaseWorkResult) JsonUtils.fromJson(response, type);
                            if (workResult == null) {
                                if (listener != null) {
                                    listener.onFailed("用户名或密码错误");
                                }
                            } else if (workResult.isSuccess()) {
                                LoginInfo info = workResult.getUser();
                                // The token comes from the outer result, not the user object, and
                                // is copied onto the LoginInfo so callers get one object holding
                                // both.
                                info.setToken(workResult.getToken());
                                // Only type 3 accounts may log in here; for them the status must
                                // be nonzero and the expire time must not have passed.
                                if (info.getType() == 3) {
                                    if (info.getStatus() != 0) {
                                        try {
                                            Date expireDate = sdf.parse(info.getExpire_time());
                                            Date current = new Date();
                                            // An expire time earlier than the current time fails;
                                            // an expire time equal to or later than now passes.
                                            if (current.after(expireDate)) {
                                                if (listener != null) {
                                                    listener.onFailed("账号已过期，请续费后再上传全景！");
                                                }
                                            } else {
                                                if (listener != null) {
                                                    listener.onSuccess(info);
                                                }
                                            }
                                        } catch (Exception e) {
                                            if (listener != null) {
                                                listener.onFailed(e.getMessage());
                                            }
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFailed("账户状态不正常");
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFailed("该账户用户类型不能在手机端登录");
                                    }
                                }
                            } else {
                                // The service error text may arrive in msg or in message: msg is
                                // used when non-empty, otherwise message is reported as is. The
                                // other callbacks below repeat this choice.
                                if (TextUtils.isEmpty(workResult.getMsg())) {
                                    if (listener != null) {
                                        listener.onFailed(workResult.getMessage());
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFailed(workResult.getMsg());
                                    }
                                }
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onFailed("用户名或者密码不能为空");
            }
        }

    }

    /**
     * Entry point of the publish flow; it returns right away and reports everything through
     * listener.
     */
    public static void uploadPano(Context context, String userToken, WorkInfo workInfo, List<UploadFile> uploadFiles, final UploadListener listener) {
        if (listener != null) {
            listener.onProgress("开始上传全景图片");
        }
        // Callbacks are registered on the shared uploader before uploadFiles starts, so
        // completion, progress and failure all route back to this listener.
        OSSUploadUtils.getInstance(context).setListener(new OSSUploadUtils.Listener() {
            @Override
            public void onComplete(List<UploadFile> uploadResult) {
                //上传结束
                if (uploadResult.isEmpty()) {
                    //有失败，无法进行下一步操作
                    if (listener != null) {
                        // An empty result list counts as a failed upload, so addPano never runs
                        // without images.
                        listener.onFailed("全景图片上传失败");
                    }
                } else {
                    //全部成功，执行添加全景
                    retryNum = 0;
                    // The completed list, not the input list, is what addPano publishes. retryNum
                    // was just reset, so the add stage starts with a full retry budget.
                    addPano(userToken, workInfo, uploadResult, listener);
                }
            }

            @Override
            public void onProgress(String message) {
                if (listener != null) {
                    listener.onProgress(message);
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    // Uploader failures are forwarded unchanged and end the flow.
                    listener.onFailed(error);
                }
            }
        }).uploadFiles(uploadFiles);
    }

    /**
     * Publishes the uploaded images as one work, then hands off to checkPano on success.
     */
    private static void addPano(final String userToken, final WorkInfo workInfo, final List<UploadFile> uploadFiles,
                                final UploadListener listener) {
        if (listener != null) {
            listener.onProgress("全景图片上传完成");
        }
        // A null workInfo becomes a fresh WorkInfo; a non-null one is filled in place, so the
        // caller's object sees the defaults.
        final WorkInfo finalWorkInfo = workInfo == null ? new WorkInfo() : workInfo;
        // Null fields get defaults because checkPano and getPanoWork call equals on these four
        // fields to find the work, and a null receiver there would throw NullPointerException.
        if (finalWorkInfo.getWorkName() == null) {
            finalWorkInfo.setWorkName("全景作品");
        }
        if (finalWorkInfo.getCustomerName() == null) {
            finalWorkInfo.setCustomerName("");
        }
        if (finalWorkInfo.getCustomerPhone() == null) {
            finalWorkInfo.setCustomerPhone("");
        }
        if (finalWorkInfo.getDetailAddress() == null) {
            finalWorkInfo.setDetailAddress("");
        }
        PublishWork publishWork = new PublishWork();
        publishWork.setName(finalWorkInfo.getWorkName());
        publishWork.setCustomer_name(finalWorkInfo.getCustomerName());
        publishWork.setCustomer_phone(finalWorkInfo.getCustomerPhone());
        publishWork.setDetail_address(finalWorkInfo.getDetailAddress());
        // The remaining fields are fixed: root directory id 0, category 13 with its fixed name,
        // public, not a paid work, and no industry, region, tags or extra images.
        publishWork.setDir_id(0);
        publishWork.setDir_name("根目录");
        publishWork.setCate(13);
        publishWork.setCate_name("水电");
        publishWork.setIndustry(0);
        publishWork.setIndustry_name("");
        publishWork.setIs_public(1);
        publishWork.setIs_pay_work(0);
        publishWork.setRegion(0);
        publishWork.setRegion_name("");
        publishWork.setPic_tags(new ArrayList<>());
        List<PublishWork.ImgsBean> listImgs = new ArrayList<>();
        // Each uploaded file becomes one image entry with its file name, its storage object key as
        // the source, and its size, in upload-result order.
        for (UploadFile uploadFile : uploadFiles) {
            PublishWork.ImgsBean imgsBean = new PublishWork.ImgsBean();
            imgsBean.setImgname(uploadFile.getFileName());
            imgsBean.setImgsrc(uploadFile.getObjectKey());
            imgsBean.setFilesize(uploadFile.getFileSize());
            listImgs.add(imgsBean);
        }
        publishWork.setImgs(listImgs);
        publishWork.setMimgs(new ArrayList<>());
        // The user token goes in a Token header, and the work is sent as JSON to /api/add/pic.
        OkHttpUtils.postString().url(BASE_URL + "/api/add/pic").addHeader("Token", userToken).content(JsonUtils.toJson(publishWork)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new
                StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only timeouts, connect failures and messages containing 500 are retried;
                        // any other error ends the flow at once.
                        if (needTry(e)) {
                            if (retryNum < maxRetry) {
                                retryNum++;
                                // The retry re-sends finalWorkInfo and the same files, so the
                                // defaults are not re-derived; the retry message is reported after
                                // the new request is issued.
                                addPano(userToken, finalWorkInfo, uploadFiles, listener);
                                if (listener != null) {
                                    listener.onProgress("网络状况不佳，正在重试...");
                                }
                            } else {
                                if (listener != null) {
                                    // Retries exhausted: the last exception message is reported.
                                    listener.onFailed(e.getMessage());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<BaseWorkResult<Object>>() {
                        }.getType();
                        BaseWorkResult<Object> workResult = JsonUtils.fromJson(response, type);
                        // Null means the body could not be parsed into a result.
                        if (workResult == null) {
                            if (listener != null) {
                                listener.onFailed("全景发布失败");
                            }
                        } else if (workResult.isSuccess()) {
                            //添加全景成功
                            retryNum = 0;
                            // retryNum was reset just above, so polling starts with its own retry
                            // budget.
                            checkPano(userToken, finalWorkInfo, listener);
                        } else {
                            if (TextUtils.isEmpty(workResult.getMsg())) {
                                if (listener != null) {
                                    listener.onFailed(workResult.getMessage());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(workResult.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Polls the list of works still being processed until this work is no longer in it, then hands
     * off to getPanoWork.
     */
    private static void checkPano(final String userToken, final WorkInfo workInfo, final UploadListener listener) {
        if (listener != null) {
            listener.onProgress("全景云端处理中...");
        }
        // A POST with no body; only the token header is sent.
        OkHttpUtils.post().url(BASE_URL + "/api/work/asyncList").addHeader("Token", userToken).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Same retry rule as addPano, using the counter that was reset before this stage.
                if (needTry(e)) {
                    if (retryNum < maxRetry) {
                        retryNum++;
                        checkPano(userToken, workInfo, listener);
                        if (listener != null) {
                            listener.onProgress("网络状况不佳，正在重试...");
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed(e.getMessage());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Type type = new TypeToken<BaseWorkResult<List<ProcessWork>>>() {
                }.getType();
                BaseWorkResult<List<ProcessWork>> workResult = JsonUtils.fromJson(response, type);
                if (workResult == null) {
                    if (listener != null) {
                        listener.onFailed("全景发布异常");
                    }
                } else if (workResult.isSuccess()) {
                    //处理中的作品列表
                    List<ProcessWork> processWorks = workResult.getData();
                    // An empty list means nothing is still processing, so the work is taken as
                    // finished.
                    if (!processWorks.isEmpty()) {
                        boolean hasThis = false;
                        // A work matches only when customer name, phone, work name and detail
                        // address all equal those of workInfo. No id is compared, so two works
                        // with identical fields cannot be told apart.
                        for (ProcessWork processWork : processWorks) {
                            //检查是否存在，如果存在，表示在处理中
                            if (workInfo.getCustomerName().equals(processWork.getCustomer_name()) && workInfo.getCustomerPhone().equals(processWork.getCustomer_phone()) &&
                                    workInfo.getWorkName().equals(processWork.getName()) && workInfo.getDetailAddress().equals(processWork.getDetail_address())) {
                                hasThis = true;
                                break;
                            }
                        }
                        // While the work is still listed, a new check is scheduled 3000 ms later
                        // on the main handler. Polling does not touch retryNum and has no count
                        // limit, so it continues as long as the work stays listed.
                        if (hasThis) {
                            //继续前往等待3秒，再进行检查
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkPano(userToken, workInfo, listener);
                                }
                            }, 3000);
                        } else {
                            //已经没有
                            retryNum = 0;
                            // No longer listed means processing finished; the counter was reset so
                            // the lookup gets its own retries.
                            getPanoWork(userToken, workInfo, listener);
                        }
                    } else {
                        //全部处理完成
                        retryNum = 0;
                        getPanoWork(userToken, workInfo, listener);
                    }

                } else {
                    if (TextUtils.isEmpty(workResult.getMsg())) {
                        if (listener != null) {
                            listener.onFailed(workResult.getMessage());
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed(workResult.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the finished work among the user's newest works and reports it with a viewer URL.
     */
    private static void getPanoWork(final String userToken, final WorkInfo workInfo, final UploadListener listener) {
        // Queries directory pid 0 with no name filter and no is_public filter, newest first by
        // create_time, page 1 of 10. The new work must be within those ten records to be found.
        QueryWork queryWork = new QueryWork();
        queryWork.setPid(0);
        queryWork.setName("");
        queryWork.setIs_public(new ArrayList<>());
        QueryWork.OrderBean orderBean = new QueryWork.OrderBean();
        orderBean.setCreate_time("desc");
        queryWork.setOrder(orderBean);
        queryWork.setCurrent_page(1);
        queryWork.setPer_page(10);
        OkHttpUtils.postString().url(BASE_URL + "/api/work/dir").addHeader("Token", userToken).content(JsonUtils.toJson(queryWork)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new
                StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same retry rule and shared counter as the earlier stages.
                        if (needTry(e)) {
                            if (retryNum < maxRetry) {
                                retryNum++;
                                getPanoWork(userToken, workInfo, listener);
                                if (listener != null) {
                                    listener.onProgress("网络状况不佳，正在重试...");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(e.getMessage());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<BaseWorkResult<WorkList>>() {
                        }.getType();
                        BaseWorkResult<WorkList> workResult = JsonUtils.fromJson(response, type);
                        if (workResult == null) {
                            if (listener != null) {
                                listener.onFailed("全景发布异常");
                            }
                        } else if (workResult.isSuccess()) {
                            WorkList workList = workResult.getData();
                            boolean success = false;
                            // The first record matching on the same four fields as checkPano wins,
                            // and the loop stops there.
                            for (WorkRecord workRecord : workList.getRecords()) {
                                if (workInfo.getCustomerName().equals(workRecord.getCustomer_name()) && workInfo.getCustomerPhone().equals(workRecord.getCustomer_phone()) &&
                                        workInfo.getWorkName().equals(workRecord.getName()) && workInfo.getDetailAddress().equals(workRecord.getDetail_address())) {
                                    success = true;
                                    // The viewer URL depends on is_pay_work. A value of 0 gives
                                    // BASE_URL + /tour/ + id, for example id 42 becomes
                                    // BASE_URL/tour/42; any other value gives BASE_URL + /viptour/
                                    // + uuid.
                                    if (workRecord.getIs_pay_work() == 0) {
                                        workRecord.setPano_url(BASE_URL + "/tour/" + workRecord.getId());
                                    } else {
                                        workRecord.setPano_url(BASE_URL + "/viptour/" + workRecord.getUuid());
                                    }
                                    //全景图片处理完成
                                    if (listener != null) {
                                        listener.onSuccess(workRecord);
                                    }
                                    break;
                                }
                            }
                            //不存在，有异常
                            if (!success) {
                                if (listener != null) {
                                    listener.onFailed("全景发布异常");
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(workResult.getMsg())) {
                                if (listener != null) {
                                    listener.onFailed(workResult.getMessage());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(workResult.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Receives the result of login: onSuccess gets the account with its token set, and onFailed
     * gets a message.
     */
    public interface LoginListener {
        void onSuccess(LoginInfo loginInfo);

        void onFailed(String error);
    }

    /**
     * Receives the publish flow: onProgress messages along the way, then onSuccess with the
     * finished record or onFailed with a message.
     */
    public interface UploadListener {
        void onProgress(String message);

        void onSuccess(WorkRecord workRecord);

        void onFailed(String error);
    }

    /**
     * Decides retry from the exception message text alone: equal to timeout, or containing failed
     * to connect to, or containing 500. For example, a message reading code 500 is retried, while
     * a 404 message is not, and a null message never matches.
     */
    private static boolean needTry(Exception e) {
        return "timeout".equals(e.getMessage()) || (e.getMessage() != null && e.getMessage().contains("failed to connect to")) || (e.getMessage() != null && e.getMessage().contains
                ("500"));
    }

    /**
     * Public paged listing of the user's works with a name search and no retries; unlike the
     * publish flow, it reports the whole page through WorkCallback.
     */
    public static void getPanoWork(final String userToken, String searchContent, int pageNum, int pageSize, final WorkCallback listener) {
        // Checked synchronously: an empty token or a pageSize outside 1 to 100 fails at once
        // without a request, while pageNum is passed through unchecked.
        if (TextUtils.isEmpty(userToken)) {
            if (listener != null) {
                listener.onFailed("userToken不能为空");
            }
            return;
        }
        if (pageSize < 1 || pageSize > 100) {
            if (listener != null) {
                listener.onFailed("pageSize为1-100之间");
            }
            return;
        }
        // A null search becomes the empty string, the same value the publish lookup sends for no
        // name filter.
        if (searchContent == null) {
            searchContent = "";
        }
        QueryWork queryWork = new QueryWork();
        queryWork.setPid(0);
        queryWork.setName(searchContent);
        queryWork.setIs_public(new ArrayList<>());
        QueryWork.OrderBean orderBean = new QueryWork.OrderBean();
        orderBean.setCreate_time("desc");
        queryWork.setOrder(orderBean);
        queryWork.setCurrent_page(pageNum);
        queryWork.setPer_page(pageSize);
        OkHttpUtils.postString().url(BASE_URL + "/api/work/dir").addHeader("Token", userToken).content(JsonUtils.toJson(queryWork)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new
                StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (listener != null) {
                            listener.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<BaseWorkResult<WorkList>>() {
                        }.getType();
                        BaseWorkResult<WorkList> workResult = JsonUtils.fromJson(response, type);
                        if (workResult == null) {
                            if (listener != null) {
                                listener.onFailed("系统错误");
                            }
                        } else if (workResult.isSuccess()) {
                            WorkList workList = workResult.getData();

                            // Viewer URLs are filled in only when a listener exists, using the
                            // same tour or viptour rule as the publish flow; the records are
                            // changed in place before being handed over.
                            if (listener != null) {
                                List<WorkRecord> list = workList.getRecords();
                                for (WorkRecord record : list) {
                                    if (record.getIs_pay_work() == 0) {
                                        record.setPano_url(BASE_URL + "/tour/" + record.getId());
                                    } else {
                                        record.setPano_url(BASE_URL + "/viptour/" + record.getUuid());
                                    }
                                }
                                listener.onSuccess(workList.getRecords());
                            }
                        } else {
                            if (TextUtils.isEmpty(workResult.getMsg())) {
                                if (listener != null) {
                                    listener.onFailed(workResult.getMessage());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(workResult.getMsg());
                                }
                            }
                        }
                    }
                });
    }
}
