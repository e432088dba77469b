/*
 * Static push core. init reads the app id and secret from manifest meta-data, then either goes
 * straight to the DINSAFERPUSH channel or loads the third-party push classes named in meta-data.
 * Those classes are ordered by channel weight, and the first one whose init succeeds is kept; if
 * none succeeds, DINSAFERPUSH is used instead. The chosen channel and interface live in static
 * fields that every later call shares. Alias calls first check isInitialized, then apply the alias
 * on the selected interface, then send it to ApiManager with the app id, token and secret.
 * setDebug and setIsThirdPartyEnable only change init's outcome if they are called before it.
 */
package com.syvazo.dinsaferpush.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.decode.IDecipher;
import com.syvazo.dinsaferpush.interf.IThirdPartyPushInterface;
import com.syvazo.dinsaferpush.network.ApiManager;
import com.syvazo.dinsaferpush.utils.SyvazoPushCache;
import com.syvazo.dinsaferpush.utils.MenifestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class SyvazoPushCore {

    private static final String TAG = "SyvazoPushCore";

    /**
     * Set only by init; getApplicationId returns null while this is unset.
     */
    private static Context context;
    /**
     * Set by init to one of two states: a third-party interface together with its channel, or
     * DINSAFERPUSH with a null interface.
     */
    private static PushChannel channel;
    private static IThirdPartyPushInterface thirdPartyInterface;
    /**
     * Rebuilt on every initThirdParty call; once sorted, it iterates from the highest weight down.
     */
    private static Map<PushChannel, IThirdPartyPushInterface> thirdPartyInterfaces;
    private static IDecipher decipher;
    /**
     * Only stored here and returned by isApiService(); no code in this class branches on it.
     */
    private static boolean isApiService = true;
    /**
     * Passed to each third-party init call, so a later setDebug does not reach channels that are
     * already initialized.
     */
    private static boolean isDebug = false;
    /**
     * Read once during init; when false, all third-party loading is skipped.
     */
    private static boolean isThirdPartyEnable = true;

    private SyvazoPushCore(){
        //do nothing
    }
    /**
     * Builds a TreeSet ordered by descending weight, then copies it into a LinkedHashMap so that
     * iteration keeps that order. For FCM 2, HMS 3 and JPUSH 1, the result iterates HMS, FCM,
     * JPUSH.
     */
    private static HashMap<PushChannel, IThirdPartyPushInterface> sortByWeight(Map<PushChannel,
            IThirdPartyPushInterface> pushChannelIThirdPartyPushInterfaceMap) {
        Set<PushChannel> keySet = pushChannelIThirdPartyPushInterfaceMap.keySet();
        // 按权重排序，值大的在前面；TreeSet中比较结果相同的对象只会保留一个
        Set<PushChannel> pushChannelIThirdPartyPushInterfaceTreeSet = new TreeSet<>(new Comparator<PushChannel>() {
            @Override
            public int compare(PushChannel mapKeyLeft, PushChannel mapKeyRight) {
                // Subtraction cannot overflow here because the weights range only from 0 to 4.
                return mapKeyRight.getWeight() - mapKeyLeft.getWeight(); // 由大到小
            }
        });
        pushChannelIThirdPartyPushInterfaceTreeSet.addAll(keySet);

        // 按排序好的key重新生成Map，保持插入顺序
        HashMap<PushChannel, IThirdPartyPushInterface> resultHashMap = new LinkedHashMap<>();
        for (PushChannel keyValue : pushChannelIThirdPartyPushInterfaceTreeSet) {
            DLog.d("SyvazoPush","sortInterface: " +keyValue.name());
            resultHashMap.put(keyValue, pushChannelIThirdPartyPushInterfaceMap.get(keyValue));
        }

        return resultHashMap;
    }

    /**
     * context must be an Application, because it is cast when handed to ApiManager.init. The cache
     * is initialized before that cast.
     */
    public static void init(Context context){
        SyvazoPushCore.context = context;
        DLog.d("SyvazoPush", "applicationId:" + getApplicationId());
        SyvazoPushCache.init(SyvazoPushCore.context);
        ApiManager.init((Application)context);
        // When the app id or the secret is missing, channel and interface are left as they were.
        // On a first call they stay null, so every alias call is skipped.
        if(!isConfigValid()){
            return;
        }
        if(!isThirdPartyEnable){
            initSyvazoPush();
            return;
        }
        // A true result means a third-party interface was selected; otherwise init falls back to
        // DINSAFERPUSH.
        if(initThirdParty()){
            return;
        }
        DLog.e("SyvazoPush", "SyvazoPushCore --> inti: thirdparty push channel initial error, start initial syvazo push channel.");
        initSyvazoPush();
    }

    public static void setDecipher(IDecipher decipher){
        SyvazoPushCore.decipher = decipher;
    }

    public static void setAlias(String eventId, AliasCallback aliasCallback){
        setAlias(eventId, aliasCallback, null);
    }

    /**
     * On either early return, neither the callback nor the executor is invoked.
     */
    public static void setAlias(String eventId, AliasCallback aliasCallback, ActionExecutor actionExecutor){
        if(!isInitialized()){
            DLog.e("SyvazoPush", "Syvazo Push not init, skip setAlias.");
            return;
        }

        if(TextUtils.isEmpty(eventId)){
            DLog.e("SyvazoPush", "setAlias: alias is null");
            return;
        }
        // The alias is applied on the local push interface first, then sent to the server together
        // with the channel and that interface's current token.
        thirdPartyInterface.setAlias(context,eventId);
        ApiManager.setAliasWithExecutor(getAppId(),
                thirdPartyInterface.getChannel(),
                thirdPartyInterface.getToken(),
                eventId,
                getSecretKey(),
                getApplicationId(),
                aliasCallback,
                actionExecutor);

    }

    /**
     * Passes the pair straight to ApiManager and does not depend on init.
     */
    public static void setServiceUrl(String serviceUrl, String value){
        ApiManager.setServiceUrl(serviceUrl, value);
    }

    /**
     * 绑定nova token
     * @param eventId 别名
     * @param novaToken nova账户token
     */
    public static void setAliasWithNovaToken(String eventId, String novaToken, AliasCallback aliasCallback) {
        if(!isInitialized()){
            DLog.e("SyvazoPush", "Syvazo Push not init, skip setAlias.");
            return;
        }

        if(TextUtils.isEmpty(eventId)){
            DLog.e("SyvazoPush", "setAlias: alias is null");
            return;
        }
        thirdPartyInterface.setAlias(context,eventId);
        // Unlike setAlias, this request sends the nova token instead of the application id and
        // takes no ActionExecutor.
        ApiManager.setNovaAlias(getAppId(),
                thirdPartyInterface.getChannel(),
                thirdPartyInterface.getToken(),
                eventId,
                getSecretKey(),
                novaToken,
                aliasCallback);
    }

    public static void setIsThirdPartyEnable(boolean enable){
        isThirdPartyEnable = enable;
    }

    public static boolean isThirdPartyEnable(){
        return isThirdPartyEnable;
    }

    public static IDecipher getDecipher() {
        return decipher;
    }

    public static void unsetAlias(String eventId, AliasCallback aliasCallback){
        unsetAlias(eventId, aliasCallback,null);
    }

    public static void unsetAlias(String eventId, AliasCallback aliasCallback, ActionExecutor actionExecutor){
        if(!isInitialized()){
            DLog.e("SyvazoPush", "unSetAlias: Syvazo Push not init, skip unsetAlias.");
            return;
        }
        if(TextUtils.isEmpty(eventId)){
            DLog.e("SyvazoPush", "unsetAlias: alias is null");
            return;
        }
        thirdPartyInterface.unsetAlias(context, eventId);
        // Unlike setAlias, this request sends no channel: only the app id, token, alias, secret,
        // application id and callbacks.
        ApiManager.unsetAliasWithExecutor(getAppId(),
                thirdPartyInterface.getToken(),
                eventId,
                getSecretKey(),
                getApplicationId(),
                aliasCallback,
                actionExecutor);
    }

    /**
     * Sets both the flag passed to third-party init and DLog's global switch.
     */
    public static void setDebug(boolean debug){
        isDebug = debug;
        DLog.isDebug = debug;
    }

    public static PushChannel getChannel(){
        return channel;
    }

    public static void setIsApiService(boolean _isApiService){
        isApiService = _isApiService;
    }

    public static IThirdPartyPushInterface getThirdPartyInterface() {
        return thirdPartyInterface;
    }

    public static boolean isApiService(){
        return isApiService;
    }

    /**
     * Validity is decided by the manifest check alone. isInitialized runs it again on every call,
     * so each alias call rereads both meta-data values.
     */
    private static boolean isConfigValid(){
        if(!checkManifest()){
            return false;
        }
        return true;
    }

    /**
     * Requires both the SyvazoPush_APPID and the SyvazoPush_SECRETKEY meta-data values to be
     * non-empty, and logs the first one that is missing.
     */
    private static boolean checkManifest(){
        String key= "SyvazoPush_APPID";
        String value = getAppId();
        DLog.d("SyvazoPush", "SyvazoPushCore --> checkMenifest key:" + key + " value:" + value);
        if(TextUtils.isEmpty(value)){
            DLog.e("SyvazoPush",key + " is null");
            return false;
        }
        key= "SyvazoPush_SECRETKEY";
        value = getSecretKey();
        // 不在日志中输出密钥内容
        DLog.d("SyvazoPush", "SyvazoPushCore --> checkMenifest key:" + key + " value:" + (TextUtils.isEmpty(value) ? value : "******"));
        if(TextUtils.isEmpty(value)){
            DLog.e("SyvazoPush",key + " is null");
            return false;
        }

        return true;
    }

    /**
     * 获取APPID
     * @return appId
     */
    private static String getAppId(){
        return MenifestUtil.getApplicationMetaData(SyvazoPushCore.context, "SyvazoPush_APPID");
    }

    /**
     * 获取密钥
     * @return 密钥
     */
    private static String getSecretKey(){
        return MenifestUtil.getApplicationMetaData(SyvazoPushCore.context, "SyvazoPush_SECRETKEY");
    }

    /**
     * Each meta-data key that starts with SyvazoPushChannel gives a class name, and that class is
     * created through its no-arg constructor. A class is accepted when IThirdPartyPushInterface is
     * among the interfaces declared directly on the class or on one of its superclasses below
     * Object. If a class reports a channel that is already registered, it is dropped. The
     * candidates are then tried in weight order, and the first whose init returns true becomes the
     * selected interface. Returns false when no channel is declared or none initializes.
     */
    @SuppressWarnings("unchecked")
    private static boolean initThirdParty(){
        boolean result = false;
        Map<String, String> channels = new HashMap<>();
        thirdPartyInterfaces = new HashMap<>();
        Bundle metaData = MenifestUtil.getMetaData(SyvazoPushCore.context);
        if(metaData != null && metaData.size() > 0){
            for(String key : metaData.keySet()){
                if(!TextUtils.isEmpty(key) && key.startsWith("SyvazoPushChannel")){
                    // Bundle.getString returns null for values that are not strings; those entries
                    // are skipped below as empty.
                    channels.put(key, metaData.getString(key));
                }
            }
        }
        if(channels.isEmpty()){
            DLog.e("SyvazoPush", "SyvazoPushCore --> initThirdParty: You has not define the support platform in the AndroidMenifest.xml.");
            return result;
        }

        for (String key : channels.keySet()){
            String classPath = channels.get(key);
            IThirdPartyPushInterface thirdPartyPushInterface;
            Class clazz;
            if(TextUtils.isEmpty(classPath)){
                DLog.e("SyvazoPush", "SyvazoPushCore --> initThirdParty: Meta error key:" + key + " value:" + classPath);
                continue;
            }
            try {
                List<Class> allClass = new ArrayList<>();
                clazz = Class.forName(classPath);
                allClass.addAll(Arrays.asList(clazz.getInterfaces()));
                Class superClass = clazz.getSuperclass();
                // getInterfaces lists only the interfaces a class declares itself, so the loop
                // walks up the superclass chain to collect the inherited ones.
                while (!superClass.equals(Object.class)){
                    allClass.addAll(Arrays.asList(superClass.getInterfaces()));
                    superClass = superClass.getSuperclass();
                }
                if(allClass.contains(IThirdPartyPushInterface.class)){
                    thirdPartyPushInterface = (IThirdPartyPushInterface)clazz.newInstance();
                    if(thirdPartyInterfaces != null && !thirdPartyInterfaces.containsKey(thirdPartyPushInterface.getChannel())){
                        thirdPartyInterfaces.put(thirdPartyPushInterface.getChannel(), thirdPartyPushInterface);
                        DLog.e("SyvazoPush", thirdPartyPushInterface.getChannel().name());
                    }
                }else{
                    DLog.d("SyvazoPush",
                            "SyvazoPushCore --> initThirdParty: " + classPath + " does not implementation interface IThirdPartyPushInterface");
                }
            } catch (Exception e) {
                e.printStackTrace();
                DLog.d("SyvazoPush",
                        "SyvazoPushCore --> initThirdParty: " + e.getMessage());
            }

        }
        // Sorting only matters when there are two or more entries.
        if(thirdPartyInterfaces != null && thirdPartyInterfaces.keySet().size() > 1){
            thirdPartyInterfaces = sortByWeight(thirdPartyInterfaces);
        }
        IThirdPartyPushInterface thirdPartyInterface;
        for (PushChannel key : thirdPartyInterfaces.keySet()){
            thirdPartyInterface = thirdPartyInterfaces.get(key);
            // Stops at the first success; e.g. with XIAOMI and FCM loaded, FCM is tried only if
            // XIAOMI's init returns false.
            if(thirdPartyInterface.init(SyvazoPushCore.context, isDebug)){
                //初始化成功
                SyvazoPushCore.thirdPartyInterface = thirdPartyInterface;
                SyvazoPushCore.channel = thirdPartyInterface.getChannel();
                result = true;
                DLog.e("SyvazoPush", "SyvazoPushCore --> initThirdParty: Channel " + SyvazoPushCore.channel.name() + " init success. Cached Token: " + thirdPartyInterface.getToken());
                break;
            }else{
                DLog.e("SyvazoPush", "SyvazoPushCore --> initThirdParty: Channel " + thirdPartyInterface.getChannel() .name() + " init fail.");
            }
        }
        return result;
    }

    /**
     * Selects DINSAFERPUSH with no interface. Because isInitialized needs a non-null interface,
     * alias calls are skipped in this state.
     */
    private static void initSyvazoPush(){
        DLog.e("SyvazoPush", "SyvazoPushCore --> initSyvazoPush: ThirdParty Push Channel not initial, start initial syvazo push channel");
        channel = PushChannel.DINSAFERPUSH;
        thirdPartyInterface = null;
    }

    /**
     * 获取applicationId
     * 一般是包名
     * @return applicationId
     */
    private static String getApplicationId(){
        String packageName = null;
        if(SyvazoPushCore.context != null) {
            packageName = SyvazoPushCore.context.getApplicationContext().getPackageName();
            if(!TextUtils.isEmpty(packageName)){
                // Dots become underscores, e.g. a.b.c becomes a_b_c.
                packageName = packageName.replace(".","_");
            }
        }

        return packageName;
    }

    /**
     * 检测是否完成初始化
     * @return 是否完成初始化
     */
    private static boolean isInitialized(){
        return isConfigValid()
                && channel != null && thirdPartyInterface != null;
    }
}
