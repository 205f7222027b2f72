/*
 * Builds and holds the Retrofit proxies for the SDK's business host and payment host, and wraps
 * each remote call in a method that queues it asynchronously. init must run first. It builds one
 * Gson, whose ItemTypeAdapterFactory folds each response envelope's code and message into the data
 * object, and one OkHttpClient with header and cookie interceptors, then shares both between the
 * two Retrofit instances. After that, each request method turns its arguments into text bodies or
 * plain parameters, gets a Call from the matching proxy and enqueues it with the caller's
 * callback. Before init the proxies are null, so requests are dropped and no callback fires.
 */
package com.cyvetec.library.gamesdk.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.account.model.CodeVerifyResponse;
import com.cyvetec.library.gamesdk.account.model.LoginResponse;
import com.cyvetec.library.gamesdk.account.model.RealNameVerifyResponse;
import com.cyvetec.library.gamesdk.config.CloudConfigResponse;
import com.cyvetec.library.gamesdk.network.interceptors.CookieInterceptor;
import com.cyvetec.library.gamesdk.network.interceptors.KKRequestInterceptor;
import com.cyvetec.library.gamesdk.network.model.EmptyResponse;
import com.cyvetec.library.gamesdk.network.rest.NetworkInterface;
import com.cyvetec.library.gamesdk.network.rest.PayInterface;
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.model.GamePayLimitResponse;
import com.cyvetec.library.gamesdk.pay.model.PrePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.model.QueryOrderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Query;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class NetworkAgent {

    /**
     *  支付相关的接口
     *
     */
    private static PayInterface payInterface;

    /**
     *
     *
     *  业务接口
     */
    private static NetworkInterface networkInterface;

    /**
     * @var NetworkAgent
     */
    public static final NetworkAgent instance;

    static {
        // Created once when the class loads, and the private constructor allows no other instance,
        // but the proxies it uses are static and are only set by init.
        instance = new NetworkAgent();
    }

    private NetworkAgent() {
    }

    /**
     * 创建自定义的HttpClient
     *
     * @param enableLog 是否开启日志
     * @return OkHttpClient
     */
    private OkHttpClient createHttpClient(boolean enableLog) {
        // Connects within 15 seconds and waits up to 20 seconds per read; application interceptors
        // run in the order added, so CookieInterceptor receives the request after
        // KKRequestInterceptor has attached its headers.
        return new OkHttpClient.Builder()
              .connectTimeout(15000, TimeUnit.MILLISECONDS)
              .readTimeout(20000, TimeUnit.MILLISECONDS)
              .addInterceptor(new KKRequestInterceptor())
              .addInterceptor(new CookieInterceptor())
              .build();
    }

    /**
     * 创建-包含数据的body的文本请求对象
     *
     * @param body 内容
     * @return RequestBody
     */
    private RequestBody createTextBody(String body) {
        // A null field becomes an empty text/plain body, so callers can pass missing values
        // without handing null to RequestBody.create.
        if (body == null) {
            body = "";
        }
        return RequestBody.create(MediaType.parse("text/plain"), body);
    }

    /**
     * 将响应中的 code、message 合并进 data 对象的 TypeAdapterFactory
     */
    public static final class ItemTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The delegate is the adapter Gson would use without this factory, so read reshapes
            // the tree and then binds it normally; because create is consulted for every type,
            // nested objects that carry a code field are reshaped the same way.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            // nullSafe makes a JSON null read as null, and a null value write as null, without
            // reaching read or write.
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Serialization is passed through untouched; only reading rewrites the JSON.
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reads the whole value into a tree first, so its keys can be inspected before
                    // binding.
                    JsonElement jsonElement = elementAdapter.read(in);
                    JsonObject newObject = null;
                    if (jsonElement.isJsonObject()) {
                        JsonObject json = jsonElement.getAsJsonObject();
                        // Only objects carrying a code key are treated as envelopes; anything
                        // else, including arrays and primitives, is bound unchanged.
                        if (json.has("code")) {
                            if (json.has("data")
                                    && json.get("data").isJsonObject()) {
                                // Example: {"code":0,"message":"ok","data":{"token":"t"}} becomes
                                // {"token":"t","internalCode":0,"message":"ok"}, reusing the data
                                // object itself.
                                newObject = json.getAsJsonObject("data");
                            } else {
                                // When data is missing, null or not an object, the result holds
                                // only internalCode and message.
                                newObject = new JsonObject();
                            }
                            // A data key named internalCode or message is overwritten here, and a
                            // missing message is stored as JSON null.
                            newObject.add("internalCode", json.get("code"));
                            newObject.add("message", json.get("message"));
                        }
                    }
                    return delegate.fromJsonTree(newObject != null ? newObject : jsonElement);
                }
            }.nullSafe();
        }
    }

    /**
     * @param debug 是否使用测试环境的域名
     */
    public void init(Context ctx, boolean debug) {
        // debug selects the test hosts for both services; the business and pay services always use
        // separate base URLs. The kk.api.url and kk.pay.url system properties override them.
        String baseUrl = System.getProperty("kk.api.url", debug ? "https://api.test-host.example" : "https://api.release-host.example");
        // One Gson serves both services, so the envelope unwrapping and the serialization
        // exclusion rule apply to every request and response.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .addSerializationExclusionStrategy(new GsonUtil.SerializationExclusion())
                .create();
        // The same client, and so the same timeouts and interceptors, is shared by both Retrofit
        // instances.
        final OkHttpClient okHttpClient = createHttpClient(LogUtils.enabled);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Stored in a static field, so calling init again replaces the proxies for every user of
        // the class.
        networkInterface = retrofit.create(NetworkInterface.class);

        // Reuses the baseUrl variable for the payment host, with the same Gson and client as the
        // business service.
        baseUrl = System.getProperty("kk.pay.url", debug ? "https://pay.test-host.example" : "https://payapi.release-host.example");
        Retrofit payRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        payInterface = payRetrofit.create(PayInterface.class);
    }

    /**
     * 上报用户授权信息
     *
     * @param appId 游戏的appId
     * @param openId 用户的openId
     * @param role 角色
     * @param authorizeType 授权类型
     * @param firstAuth 是否是第一次登录
     */
    public void reportAuthorization(@Query("app_id") String appId, @Query("open_id") String openId,
            @Query("role") String role,
            @Query("authorize_type") String authorizeType, @Query("first_time_login") boolean firstAuth, final Callback<EmptyResponse> callback) {
        // Skips the request when init has not run; the callback is then never invoked.
        if (networkInterface != null) {
            Call<EmptyResponse> call = networkInterface.logLogin(appId, openId, role, authorizeType,
                    firstAuth);
            // A null Call is ignored as well, so the callback is not invoked in that case either.
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }


    /**
     * 手机号登录接口
     *
     * @param appId appId
     * @param phone 手机号
     * @param pwd 密码
     * @param callback 回调
     */
    public void login(String appId, String phone, String pwd, final Callback<LoginResponse> callback) {
        if (networkInterface != null) {
            // Sends phone, password and app id as text bodies in that order; a null password
            // becomes an empty body rather than failing locally.
            Call<LoginResponse> call = networkInterface.login(createTextBody(phone),
                    createTextBody(pwd),
                    createTextBody(appId));
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 根据appId查询app的配置信息
     *
     * @param appId appId
     * @param callback 回调
     */
    public void fetchCloudConfig(String appId, final Callback<CloudConfigResponse> callback) {
        if (networkInterface != null) {
            // appId goes to getCloudConfig as a plain argument, without a text body wrapper.
            Call<CloudConfigResponse> call = networkInterface.getCloudConfig(appId);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 检查应用状态
     *
     * @param appId appId
     * @param callback 回调
     */
    public void checkAppStatus(String appId, final Callback<EmptyResponse> callback) {
        if (networkInterface != null) {
            // 第二个参数使用接口声明的默认值
            Call<EmptyResponse> call = NetworkInterface.DefaultImpls.reportTick(networkInterface, appId, false, 2, null);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }


    /**
     * 发送短信（验证码、忘记密码）
     *
     * @param appId appId
     * @param phoneNum 手机号码
     * @param smsType 短信类别
     */
    public void sendSmsCode(String appId, String phoneNum, int smsType,
            Callback<EmptyResponse> callback) {
        if (networkInterface != null) {
            // smsType is converted to its decimal string, so 1 is sent as the text 1.
            Call<EmptyResponse> call = networkInterface.sendSmsCode(
                    createTextBody(appId),
                    createTextBody(phoneNum),
                    createTextBody(String.valueOf(smsType)));
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 校验短信验证码
     *
     * @param appId appId
     * @param phone 手机号
     * @param code 短信验证码
     * @param callback 验证码校验的结果
     */
    public void verifyCode(String appId, String phone, String code,
            NetCallback<CodeVerifyResponse> callback) {
        if (networkInterface != null) {
            // Uses the same order of text bodies as sendSmsCode, with the code in place of the SMS
            // type.
            Call<CodeVerifyResponse> call = networkInterface.verifySmsCode(
                    createTextBody(appId),
                    createTextBody(phone),
                    createTextBody(code));
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 注册接口
     *
     * @param appId appId
     * @param phone 手机号码
     * @param code 验证码
     * @param password 密码
     * @param callback 回调
     */
    public void register(String appId, String phone, String code, String password,
            final Callback<EmptyResponse> callback) {
        if (networkInterface != null) {
            // Four text bodies in the order app id, phone, code, password; each null becomes an
            // empty body.
            Call<EmptyResponse> call = networkInterface.register(createTextBody(appId),
                    createTextBody(phone),
                    createTextBody(code),
                    createTextBody(password));
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * quick登录接口
     *
     * @param appId appId
     * @param callback 回调
     */
    public void quickLogin(String appId, final Callback<LoginResponse> callback) {
        if (networkInterface != null) {
            // Only appId is sent, unwrapped, and the response is bound to the same LoginResponse
            // type as login.
            Call<LoginResponse> call = networkInterface.authorize(appId);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 实名认证
     *
     * @param name 真实姓名
     * @param id 身份证号
     * @param callback 回调
     */
    public void verifyRealName(String name, String id,
            final Callback<RealNameVerifyResponse> callback) {
        if (networkInterface != null) {
            // The app key is read from KKGlobal at call time rather than passed in by the caller.
            Call<RealNameVerifyResponse> call = networkInterface.verifyRealName(name, id, KKGlobal.INSTANCE.getAppKey());
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 查询游戏支付限额
     *
     * @param appId appId
     * @param openId 用户的openId
     */
    public void queryPayLimit(String appId, String openId, final Callback<GamePayLimitResponse> callback) {
        if (networkInterface != null) {
            // Goes to the business host, not the payment host.
            Call<GamePayLimitResponse> call = networkInterface.getPayLimit(appId, openId);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 请求服务端预下单
     */
    public void requestPrePayOrder(String transData, String transSecret, final Callback<PrePayOrderResponse> callback) {
        if (networkInterface != null) {
            // This pre-order goes through the business proxy; only createPayOrder and queryOrder
            // use the payment host.
            Call<PrePayOrderResponse> call = networkInterface.createPayOrder(transData, transSecret);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }
            
    /**
     * 创建支付订单
     *
     * @param weixinOpenId 微信的openId
     * @param redirectUrl 支付完成后的返回地址
     * @param requestData 请求数据
     * @param channelType 支付渠道类型
     */
    public void createPayOrder(String weixinOpenId, String redirectUrl, String requestData,
            int channelType, final Callback<CreatePayOrderResponse> callback) {
        if (payInterface != null) {
            // Uses payInterface, so it is skipped without a callback if init has not created the
            // payment proxy.
            Call<CreatePayOrderResponse> call = payInterface.createCommonOrder(weixinOpenId, redirectUrl, requestData, channelType);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    /**
     * 查询订单状态
     *
     * @param transactionId 订单号
     * @param callback 回调
     */
    public void queryOrder(String transactionId, Callback<QueryOrderResponse> callback) {
        if (payInterface != null) {
            // transactionId is forwarded unchanged to the payment host.
            Call<QueryOrderResponse> call = payInterface.queryOrder(transactionId);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

}
