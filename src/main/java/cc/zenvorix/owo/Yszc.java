/*
 * Shows the privacy policy page in a WebView with agree and refuse buttons, locked to landscape.
 * Agreeing stores the consent flag that SplashActivity and appData check, then restarts
 * SplashActivity. Refusing asks for confirmation and can exit the process.
 */
package cc.zenvorix.owo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Yszc extends Base {

    private WebView webView;

    private Button no;

    private Button yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yszc);

        webView = findViewById(R.id.wa);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url){
                // Loads each clicked link inside this WebView instead of handing it to another
                // app. Returning true tells WebView the URL was handled.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        String policyUrl = "https://www.site.example/static/else/privacyPolicy.html";
        webView.loadUrl(policyUrl);

        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        no.setOnClickListener(noFun);
        yes.setOnClickListener(yesFun);

       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    // 选择同意
    View.OnClickListener yesFun = v -> {
        // The key must match the privacyAppPolicy+gameName key read elsewhere, and any value other
        // than Nono counts as consent.
        setData("privacyAppPolicy"+gameName,"yes");
        // 保存后跳转到开屏页
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    };

    // 选择拒绝
    View.OnClickListener noFun = v -> {

        // The same dialog theme as Base.hint.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("拒绝APP隐私政策");
        builder.setMessage("真的要拒绝APP隐私政策吗？这样是无法运行相簿产品的~");
        builder.setPositiveButton("再看看", (dialog, which) -> {
            // 取消
        });
        builder.setNegativeButton("退出", (dialog, which) -> {
            // Ends the whole process, not just this activity.
            System.exit(0);
        });
        builder.show();

    };
}
