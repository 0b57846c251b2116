/*
 * Collects a support amount for a project and turns it into an order. The project and support ids
 * come from the launching Intent. The confirm button posts them with the typed amount to
 * /Order/add/. The reply is mapped to OrderConfirmModel so that its id can open PayInfoActivity.
 */
package com.example.zhongchouwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.zhongchouwang.model.OrderConfirmModel;
import com.example.zhongchouwang.util.BaseActivity;
import com.example.zhongchouwang.util.HttpUtil;
import com.example.zhongchouwang.util.L;
import com.example.zhongchouwang.util.ResultUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.tsz.afinal.http.AjaxParams;

/**
 * 回报无私支持弹窗
 */
public class SelflessSupportActivity extends BaseActivity implements View.OnClickListener {

    Button btn_confirm_selfless;
    EditText et_support_amount;
    String project_id;
    String support_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.selfless_support, null, true, "确认信息");

        // getStringExtra returns null when the launcher did not set the extra.
        project_id = getIntent().getStringExtra("project_id");
        support_id = getIntent().getStringExtra("support_id");

        et_support_amount = (EditText) findViewById(R.id.et_support_amount);

        btn_confirm_selfless = (Button) findViewById(R.id.btn_confirm_selfless);
        // The button has its own listener, so its clicks never reach this activity's onClick.
        btn_confirm_selfless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount goes out as the raw typed text; nothing here parses or checks it.
                AddOrder(project_id, support_id, et_support_amount.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.titlebar_left:
            finish();
            break;
        }
    }

    private void AddOrder(String projectid, String supportid, String price) {

        // 创建参数对象与回调函数对象
        AjaxParams params = new AjaxParams();
        // 提交表单数据
        params.put("project_id", projectid);
        params.put("projectsupport_id", supportid);
        params.put("pay_price", price);
        params.put("dosubmit", "yes");
        new HttpUtil(this).httpPost(params, "/Order/add/", true, new HttpUtil.CallBack() {

            @Override
            public void execute(Object t) {
                L.d(t.toString());
                ResultUtil resultUtil = new ResultUtil(t.toString());
                Gson gson = new Gson();
                // Serialises whatever getResult returned back to JSON and parses that into
                // OrderConfirmModel, turning the generic result into typed fields.
                OrderConfirmModel model = gson.fromJson(gson.toJson(resultUtil.getResult()),
                        new TypeToken<OrderConfirmModel>() {
                        }.getType());
                Intent intent = new Intent();
                intent.setClass(SelflessSupportActivity.this, PayInfoActivity.class);
                // Only the order id is passed on; PayInfoActivity receives it under the key id.
                intent.putExtra("id", model.id);
                startActivity(intent);
            }

            // Failures are ignored: no message is shown and the screen stays open.
            @Override
            public void error() {
            }
        }, null, 0, true);
    }
}
