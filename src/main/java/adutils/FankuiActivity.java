/*
 * Feedback screen: on submit it reads the content and contact fields, shows a toast and stops at
 * the first one that is empty, then pauses 500 ms, clears both fields and shows a success toast.
 */
package adutils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jinyisyi.byzxy.R;

public class FankuiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        findViewById(R.id.bt_submit).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        String contents = ((EditText) findViewById(
                                R.id.et_contents
                        )).getText().toString();
                        String people = ((EditText) findViewById(
                                R.id.et_people
                        )).getText().toString();

                        // trim() makes whitespace-only input count as empty; content is checked
                        // before contact, so at most one warning toast appears per tap.
                        if (contents == null ||
                                contents.trim().length() == 0) {
                            Toast.makeText(FankuiActivity.this,
                                    "请输入反馈内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (people == null ||
                                people.trim().length() == 0) {
                            Toast.makeText(FankuiActivity.this,
                                    "请输入联系方式", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            // Sleeps on the main thread, so the screen stops responding for half a
                            // second before the fields clear; an interruption is ignored.
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }

                        //清空
                        ((EditText) findViewById(
                                R.id.et_contents
                        )).setText(null);
                        ((EditText) findViewById(
                                R.id.et_people
                        )).setText(null);

                        Toast.makeText(FankuiActivity.this,
                                "反馈发送成功，感谢支持!", Toast.LENGTH_SHORT).show();

                    }
                }
        );
    }
}
