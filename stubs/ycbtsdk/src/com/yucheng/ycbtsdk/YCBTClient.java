// Stand-in for the Yucheng health-ring SDK (com.yucheng.ycbtsdk), which has no public artifact: a simulated ring.
package com.yucheng.ycbtsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.yucheng.ycbtsdk.bean.ScanDeviceBean;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;
import com.yucheng.ycbtsdk.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * One simulated ring nearby. A scan finds it, connecting walks the BLE states up to 10 (ready), commands answer
 * with code 0 while the ring is ready. A started heart-rate measurement, or the sport stream, sends a reading a
 * second (Real_UploadHeart, 1537) from a pulse drifting within 60..90 bpm; the measurement ends after ten
 * readings with a result event (1038). The ECG test streams ECG (1541), RR (1777), HRV (1776) and contact
 * status (0x314). Everything is answered on the SDK's own thread, as a BLE stack would.
 */
public class YCBTClient {

    private static final String RING_MAC = "D4:3A:2C:71:5E:09";
    private static final String RING_NAME = "R11 Ring";
    private static final String RING_VERSION = "2.17.3";
    private static final int CODE_OK = 0;
    /** Answer to a command sent while the ring is not ready. */
    private static final int CODE_NOT_CONNECTED = 0xFB;
    private static final int STATE_DISCONNECTED = 3;
    private static final int STATE_READY = 10;
    private static final int REAL_UPLOAD_HEART = 1537;
    private static final int MEASUREMENT_RESULT = 1038;
    private static final int MEASUREMENT_SAMPLES = 10;
    private static final Object COMMANDS = new Object();

    private static volatile Handler handler;
    private static final Random random = new Random();

    private static volatile int state = STATE_DISCONNECTED;
    private static BleConnectResponse stateListener;
    private static BleDeviceToAppDataResponse deviceToAppListener;
    private static BleRealDataResponse realDataListener;
    private static BleRealDataResponse ecgListener;
    private static BleScanResponse scanListener;

    private static boolean sportStream;
    private static int measurementType = -1;
    private static int measurementSamples;
    private static double pulse = 72;
    private static int steps = 1200;
    private static final int battery = 84;
    private static boolean ticking;

    public static void initClient(Context context, boolean isReconnect) {
        handler();
    }

    /** The SDK's own thread, started by the first call that needs it. */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("YCBTClient");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void registerBleStateChange(BleConnectResponse response) {
        stateListener = response;
    }

    public static void deviceToApp(BleDeviceToAppDataResponse response) {
        deviceToAppListener = response;
    }

    public static void appRegisterRealDataCallBack(BleRealDataResponse response) {
        realDataListener = response;
    }

    public static int connectState() {
        return state;
    }

    public static String getBindDeviceMac() {
        String mac = SPUtil.getBindedDeviceMac();
        return mac.isEmpty() ? null : mac;
    }

    public static String getBindDeviceName() {
        String name = SPUtil.getBindedDeviceName();
        return name.isEmpty() ? null : name;
    }

    public static String getBindDeviceVersion() {
        return getBindDeviceMac() == null ? null : RING_VERSION;
    }

    public static int getChipScheme() {
        return 0;
    }

    public static boolean getAuthPass() {
        return true;
    }

    public static void setAuthPass(BleDataResponse response) {
        if (response != null) answer(response, new HashMap<>());
    }

    // --- scanning and connection ---

    public static void startScanBle(BleScanResponse response, int timeoutSeconds) {
        scanListener = response;
        handler().removeCallbacks(scanTick);
        handler().postDelayed(scanTick, 300);
        handler().postDelayed(stopScan, timeoutSeconds * 1000L);
    }

    public static void stopScanBle() {
        if (handler == null) return;
        handler.removeCallbacks(scanTick);
        handler.removeCallbacks(stopScan);
        scanListener = null;
    }

    private static final Runnable stopScan = YCBTClient::stopScanBle;

    /** The ring advertises about once a second while the scan runs. */
    private static final Runnable scanTick = new Runnable() {
        @Override
        public void run() {
            BleScanResponse listener = scanListener;
            if (listener == null) return;
            listener.onScanResponse(CODE_OK, new ScanDeviceBean(RING_MAC, RING_NAME, -55 - random.nextInt(15)));
            handler().postDelayed(this, 1000);
        }
    };

    public static void connectBle(String mac, BleConnectResponse response) {
        handler().post(() -> {
            if (!RING_MAC.equalsIgnoreCase(mac)) {
                setState(1);
                setState(STATE_DISCONNECTED);
                response.onConnectResponse(1);
                return;
            }
            long delay = 0;
            for (int step : new int[]{5, 6, 7, 8, 9, STATE_READY}) {
                delay += 150;
                final int code = step;
                handler().postDelayed(() -> {
                    setState(code);
                    if (code == STATE_READY) {
                        SPUtil.saveBindedDeviceMac(RING_MAC);
                        SPUtil.saveBindedDeviceName(RING_NAME);
                        startTicking();
                        response.onConnectResponse(code);
                    }
                }, delay);
            }
        });
    }

    public static void reconnectBle(BleConnectResponse response) {
        String mac = getBindDeviceMac();
        if (mac == null) {
            handler().post(() -> response.onConnectResponse(STATE_DISCONNECTED));
        } else {
            connectBle(mac, response);
        }
    }

    public static void disconnectBle() {
        if (handler == null) return;
        handler.post(() -> {
            stopAll();
            if (state != STATE_DISCONNECTED) {
                setState(4);
                setState(STATE_DISCONNECTED);
            }
        });
    }

    /** Drops the commands not answered yet. */
    public static void resetQueue() {
        if (handler != null) handler.removeCallbacksAndMessages(COMMANDS);
    }

    private static void setState(int code) {
        state = code;
        BleConnectResponse listener = stateListener;
        if (listener != null) listener.onConnectResponse(code);
    }

    // --- measurement and real-time streams ---

    public static void appStartMeasurement(int switchValue, int type, BleDataResponse response) {
        answer(response, new HashMap<>(), () -> {
            if (switchValue == 1) {
                measurementType = type;
                measurementSamples = 0;
            } else if (measurementType >= 0) {
                int stopped = measurementType;
                measurementType = -1;
                sendMeasurementResult(stopped, 0);
            }
        });
    }

    public static void appRealSportFromDevice(int enable, BleDataResponse response) {
        answer(response, new HashMap<>(), () -> sportStream = enable == 1);
    }

    public static void settingHeartMonitor(int mode, int intervalMinutes, BleDataResponse response) {
        answer(response, new HashMap<>());
    }

    public static void appEcgTestStart(BleDataResponse response, BleRealDataResponse realDataResponse) {
        answer(response, new HashMap<>(), () -> {
            ecgListener = realDataResponse;
            HashMap<String, Object> status = new HashMap<>();
            status.put("EcgStatus", 0);
            status.put("PPGStatus", 0);
            realDataResponse.onRealDataResponse(0x314, status);
        });
    }

    public static void appEcgTestEnd(BleDataResponse response) {
        answer(response, new HashMap<>(), () -> ecgListener = null);
    }

    private static void stopAll() {
        sportStream = false;
        measurementType = -1;
        ecgListener = null;
    }

    private static void startTicking() {
        if (ticking) return;
        ticking = true;
        handler().postDelayed(tick, 1000);
    }

    /** Once a second: the pulse drifts, and the running streams send what the ring measured. */
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            pulse = Math.max(60, Math.min(90, pulse + random.nextGaussian() * 2));
            steps += random.nextInt(3);
            if (state == STATE_READY) {
                if (sportStream || measurementType == 0) sendHeart();
                if (measurementType == 0 && ++measurementSamples >= MEASUREMENT_SAMPLES) {
                    measurementType = -1;
                    sendMeasurementResult(0, 1);
                }
                if (ecgListener != null) sendEcg(ecgListener);
            }
            handler().postDelayed(this, 1000);
        }
    };

    private static void sendHeart() {
        BleRealDataResponse listener = realDataListener;
        if (listener == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("heartValue", (int) Math.round(pulse));
        listener.onRealDataResponse(REAL_UPLOAD_HEART, map);
    }

    private static void sendMeasurementResult(int type, int status) {
        BleDeviceToAppDataResponse listener = deviceToAppListener;
        if (listener == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataType", MEASUREMENT_RESULT);
        map.put("datas", new byte[]{(byte) type, (byte) status});
        listener.onDataResponse(MEASUREMENT_RESULT, map);
    }

    /** One second of ECG at 250 Hz (a beat every RR ms), then the RR interval and an HRV value. */
    private static void sendEcg(BleRealDataResponse listener) {
        int rr = (int) Math.round(60_000 / pulse + random.nextGaussian() * 25);
        List<Integer> samples = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 250; i++) {
            double phase = ((now + i * 4L) % rr) / (double) rr;
            double wave = 1200 * Math.exp(-Math.pow((phase - 0.3) / 0.012, 2))
                    + 180 * Math.exp(-Math.pow((phase - 0.12) / 0.04, 2))
                    + 300 * Math.exp(-Math.pow((phase - 0.6) / 0.07, 2));
            samples.add((int) Math.round(wave + random.nextGaussian() * 15));
        }
        HashMap<String, Object> ecg = new HashMap<>();
        ecg.put("data", samples);
        listener.onRealDataResponse(1541, ecg);
        HashMap<String, Object> rrMap = new HashMap<>();
        rrMap.put("data", rr);
        listener.onRealDataResponse(1777, rrMap);
        HashMap<String, Object> hrv = new HashMap<>();
        hrv.put("data", 35 + random.nextInt(30));
        listener.onRealDataResponse(1776, hrv);
    }

    // --- commands ---

    private static void answer(BleDataResponse response, HashMap<String, Object> data) {
        answer(response, data, null);
    }

    /** Answers on the SDK thread a moment later; the action runs first, and only while the ring is ready. */
    private static void answer(BleDataResponse response, HashMap<String, Object> data, Runnable action) {
        handler().postAtTime(() -> {
            if (state != STATE_READY) {
                response.onDataResponse(CODE_NOT_CONNECTED, 0f, null);
                return;
            }
            if (action != null) action.run();
            response.onDataResponse(CODE_OK, 0f, data);
        }, COMMANDS, SystemClock.uptimeMillis() + 40);
    }

    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static void getAllRealDataFromDevice(BleDataResponse response) {
        answer(response, map("heartValue", (int) Math.round(pulse), "bloodOxygenValue", 97 + random.nextInt(3),
                "tempValue", 36.4 + random.nextInt(4) / 10.0, "stepValue", steps));
    }

    /** History of the last two hours: a heart reading every ten minutes (times in seconds since 2000). */
    public static void healthHistoryData(int dataType, BleDataResponse response) {
        List<HashMap<String, Object>> records = new ArrayList<>();
        if (dataType == 1286 || dataType == 1289) {
            long since2000 = System.currentTimeMillis() / 1000 - 946_684_800L;
            for (int i = 12; i > 0; i--) {
                records.add(map("heartStartTime", since2000 - i * 600L, "heartValue", 62 + random.nextInt(25)));
            }
        }
        answer(response, map("data", records));
    }

    public static void collectHistoryListData(int type, BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void collectHistoryDataWithIndex(int type, int index, BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void collectHistoryDataWithTimestamp(int type, long timestamp, BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void collectPpgList(BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void settingRestoreFactory(BleDataResponse response) {
        answer(response, new HashMap<>(), YCBTClient::stopAll);
    }

    public static void settingTime(BleDataResponse response) {
        answer(response, new HashMap<>());
    }

    public static void getDeviceInfo(BleDataResponse response) {
        answer(response, map("deviceVersion", RING_VERSION, "deviceBatteryValue", battery, "deviceBatteryState", 0));
    }

    public static void getDeviceName(BleDataResponse response) {
        answer(response, map("deviceName", RING_NAME));
    }

    public static void getDeviceUserConfig(BleDataResponse response) {
        answer(response, map("heartMonitorSwitch", 1, "heartMonitorInterval", 1));
    }

    public static void getChipScheme(BleDataResponse response) {
        answer(response, map("chipScheme", getChipScheme()));
    }

    public static void getThemeInfo(BleDataResponse response) {
        answer(response, map("themeTotal", 0, "themeCurrentIndex", 0));
    }

    public static void getDeviceScreenInfo(BleDataResponse response) {
        answer(response, map("screenType", 0));
    }

    public static void getScreenParameters(BleDataResponse response) {
        answer(response, map("screenWidth", 0, "screenHeight", 0));
    }

    public static void getScreenInfo(BleDataResponse response) {
        answer(response, map("screenType", 0));
    }

    public static void getRealTemp(BleDataResponse response) {
        answer(response, map("tempValue", 36.4 + random.nextInt(4) / 10.0));
    }

    public static void getRealBloodOxygen(BleDataResponse response) {
        answer(response, map("bloodOxygenValue", 97 + random.nextInt(3)));
    }

    public static void getCurrentAmbientLightIntensity(BleDataResponse response) {
        answer(response, map("lightIntensity", 120 + random.nextInt(40)));
    }

    public static void getCurrentAmbientTempAndHumidity(BleDataResponse response) {
        answer(response, map("ambientTemp", 22, "ambientHumidity", 45));
    }

    public static void getCurrentSystemWorkingMode(BleDataResponse response) {
        answer(response, map("workingMode", 0));
    }

    public static void getNowStep(BleDataResponse response) {
        answer(response, map("stepValue", steps));
    }

    public static void getElectrodeLocationInfo(BleDataResponse response) {
        answer(response, map("electrodeLocation", 0));
    }

    public static void getEventReminderInfo(BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void getHistoryOutline(BleDataResponse response) {
        answer(response, map("heartCount", 12, "sportCount", 0, "sleepCount", 0, "bloodCount", 0));
    }

    public static void getScheduleInfo(BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void getStatusOfManualMode(BleDataResponse response) {
        answer(response, map("manualMode", measurementType >= 0 ? 1 : 0));
    }

    public static void getUploadConfigurationInfoOfReminder(BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }

    public static void getDeviceContacts(Context context, BleDataResponse response) {
        answer(response, map("data", new ArrayList<>()));
    }
}
