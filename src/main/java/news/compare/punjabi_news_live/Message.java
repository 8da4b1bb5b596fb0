/*
 * Shows a title and a message passed in as the title1 and message1 intent extras. On back,
 * StepperActivity is started first only when its isopen flag is null, and then this screen closes.
 */
package news.compare.punjabi_news_live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Message extends AppCompatActivity {

    TextView tvtitle,tvmsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        tvtitle=findViewById(R.id.tvtitle);
        tvmsg=findViewById(R.id.tvmsg);

        // Every extra key is checked, and keys other than title1 and message1 are ignored.
        for (String key: getIntent().getExtras().keySet()) {

            if(key.equals("title1"))
            {
               tvtitle.setText( getIntent().getExtras().getString(key));
            }

            if(key.equals("message1"))
            {
               tvmsg.setText( getIntent().getExtras().getString(key));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(StepperActivity.isopen==null) {
            startActivity(new Intent(Message.this, StepperActivity.class));
        }
        finish();

    }
}
