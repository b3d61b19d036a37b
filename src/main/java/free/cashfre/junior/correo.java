package free.cashfre.junior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;

public class correo extends Activity {

    EditText reciep;
    EditText msg;
    EditText sub;
    String textMessage;
    int fin;
    String rec;
    String subject;
    Context context = null;

    String email;
    String emailfinal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correo);


        context = this;

        Button submit = findViewById(R.id.btn_submit);
        reciep = findViewById(R.id.et_to);
        sub = findViewById(R.id.et_sub);
        msg = findViewById(R.id.et_text);
        SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        email = settings.getString("email", "por_defecto@email.com");
        emailfinal = email.replace(".","-");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msgget = msg.getText().toString();
                FirebaseDatabase.getInstance().getReference().child("pagos").child(emailfinal).child("micorreo").setValue(msgget);


                Intent intent = new Intent(correo.this, Principal.class);
                startActivity(intent);
                correo.this.finish();

            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Toast.makeText(context, "Si sales sin enviar tu correo perderas tus puntos... ", Toast.LENGTH_SHORT).show();

    }
}
