/*
 * Sends a JSON body by HTTP POST on whatever thread runs this task, reads the whole response into
 * one string and parses its "result" and "message" fields. The outcome is reported by posting a
 * callback runnable to the global handler, with the milliseconds elapsed since run began. A result
 * of 1 counts as success, any other value is a result error, and a throwable escaping the request
 * goes to the exception callback.
 */
package com.obvadex.mediation.network;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.interfaces.IhttpCallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class PostRequestTask implements Runnable {
    public final String url;
    /**
     * Picks the success runnable: non-null uses SuccessCallbackRunnable, null uses
     * SuccessArrayCallbackRunnable with a one-element array holding the response text.
     */
    public final Object[] params;
    public final IhttpCallBack callback;
    public final String tag;
    public final String body;
    public PostRequestTask(String url, String body, Object[] params, IhttpCallBack callback, String tag) {
        this.url = url;
        this.body = body;
        this.params = params;
        this.callback = callback;
        this.tag = tag;
    }
    @Override
    public void run() {
        HttpURLConnection connection = null;
        int code = 0;
        String message = "";
        String result = "";
        // Taken before connecting, so the reported time covers connect, write, read and parse.
        long intervalTime = System.currentTimeMillis();
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000); //设置连接超时
            connection.setReadTimeout(10000);  //设置读取超时
            connection.setRequestMethod("POST");  //设置请求方式
            connection.setRequestProperty("Charset", "UTF-8");  //设置内容编码
            connection.setRequestProperty("Content-Type", "application/json");   //设置内容类型
            // Counts UTF-8 bytes, not characters, so a body "é" gives length 2; a null body throws
            // here and ends in the exception callback.
            connection.setRequestProperty("Content-Length", "" + this.body.getBytes("UTF-8").length);    //标记当前post提交的内容的字节长度
            connection.setRequestProperty("Connection", "Keep-Alive");   //设置网络连接状态保持
            connection.connect();  //建立链接通道
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            outputStreamWriter.write(this.body);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            // The status is only logged; for 4xx or 5xx statuses getInputStream throws
            // IOException, so those reach the exception callback instead.
            int responseCode = connection.getResponseCode();//获取响应状态码
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String str;
            // readLine drops line terminators, so a multi-line response is joined without newlines
            // before parsing.
            while ((str = bufferedReader.readLine()) != null) {
                result += str;
            }

            bufferedReader.close();
            //输出响应状态码和内容
            ObvaDexLogUtil.d(true, "Server Yq 请求服务器返回的Code为：" + responseCode);
            ObvaDexLogUtil.d(true, "Server Yq 请求服务器返回的Content为：" + AdParamsFormatter.format(result));
            try {
                JSONObject dataJson = new JSONObject(result);
                //获取提示Result和Message
                code = dataJson.optInt("result");
                message = dataJson.optString("message");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                ObvaDexLogUtil.d(true, "json解析：" + ErrorFormatter.format(throwable));
                code = 0;
            }
            ObvaDexLogUtil.d(true, "json解析 code值：" + code);
            if (code == 1) {//接口返回-成功
                ObvaDexLogUtil.d(true, "引擎服务器请求成功 code值：" + code);
                if (params != null) {
                    // Elapsed time is narrowed to int, which holds about 24 days of milliseconds.
                    final int millis = (int) (System.currentTimeMillis() - intervalTime);
                    ObvaDexGlobal.getInstance().globalHandler.post(new SuccessCallbackRunnable(this, result, millis));
                } else {
                    final int millis = (int) (System.currentTimeMillis() - intervalTime);
                    ObvaDexGlobal.getInstance().globalHandler.post(new SuccessArrayCallbackRunnable(this, result, millis, new Object[]{result}));
                }
            } else {//接口返回-错误
                //Callback返回处理结果
                final int millis = (int) (System.currentTimeMillis() - intervalTime);
                ObvaDexGlobal.getInstance().globalHandler.post(new ResultErrorCallbackRunnable(this, message, code, millis));
            }
            connection.disconnect();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ObvaDexLogUtil.e("Request Exception：" + ErrorFormatter.format(throwable));
            //Callback返回异常信息
            final int millis = (int) (System.currentTimeMillis() - intervalTime);
            // Code is 0 unless the failure happened after parsing, in which case it carries the
            // parsed value.
            ObvaDexGlobal.getInstance().globalHandler.post(new ExceptionCallbackRunnable(this, code, millis));
        } finally {
            // Covers the paths where an exception skipped the disconnect above.
            if (connection != null) {
                //关闭连接
                connection.disconnect();
            }
        }
    }
}
