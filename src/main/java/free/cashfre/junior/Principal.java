package free.cashfre.junior;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.adtapsy.sdk.AdTapsy;
import com.adtapsy.sdk.AdTapsyActivity;
import com.adtapsy.sdk.AdTapsyDelegate;
import com.adtapsy.sdk.AdTapsyRewardedDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Principal extends AdTapsyActivity {
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private DatabaseReference mDatabase;
    String hola;
    private ImageView cobrar;
    private RewardedVideoAd mRewardedVideoAd;
    private ImageView gana25;
    private ImageView playvideo;
    private AdColonyAdOptions adOptions;
    private AdColonyInterstitialListener listener;
    //variables para la logica y funcionalidad
    private TextView contador;
    private TextView mostrarpuntaje;
        //variables de retroalimentación de la base de datos
    int mispuntos;
    int miscliks;
    int misads;
    int turnoads;
    int turnoadsvideo;
    int cuentaToques = 0;
    String email;
    String emailfinal;
    int i;
    DataSnapshot dataSnapshot;
    LottieAnimationView compartir;

    LottieAnimationView pagos;
    LottieAnimationView refresh;

    ImageView toques;


    int fin;
    CountDownTimer temporizador;

    @Override
    protected void onStart() {
        SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        mispuntos = settings.getInt("serial", 150000);
        miscliks = settings.getInt("version", 1);
        // alterar los valor de los textView
        mostrarpuntaje = findViewById(R.id.conteo);
        mostrarpuntaje.setText("" + (mispuntos-1));
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_principal);

        AdTapsy.setUserSubjectToGdpr(true);
        AdTapsy.setConsentGrantedGdpr(false);
        AdTapsy.startSession(this,"YOUR_ADTAPSY_APP_ID");
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2");
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());


        AdColony.configure(this, "YOUR_ADCOLONY_APP_ID","YOUR_ADCOLONY_ZONE_ID");




        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {

            }
            @Override
            public void onOpened(AdColonyInterstitial ad) {
                misads = misads + 1;


                SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("checked", misads);
                editor.commit();


            }
        });


        mInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder().build());



            }
        });





        mInterstitialAd2.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {

                mInterstitialAd2.loadAd(new AdRequest.Builder().build());



            }
        });






        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {


            @Override

            public void onRequestFilled(AdColonyInterstitial ad) {

                // Ad passed back in request filled callback, ad can now be shown

            }


            @Override
            public void onRequestNotFilled(AdColonyZone zone){
                // Ad request was not filled
            }



            @Override
            public void onExpiring(AdColonyInterstitial ad) {
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
            }
        };


        toques = findViewById(R.id.toques);
        compartir=findViewById(R.id.compartir);
        pagos=findViewById(R.id.boton_pago);
        refresh=findViewById(R.id.refresh);

        // boton compartir con los animation de lottie
        compartir.setAnimation(R.raw.newanimation);
        pagos.setAnimation(R.raw.money);
        refresh.setAnimation(R.raw.update);
        compartir.loop(true);
        pagos.loop(true);
        refresh.loop(true);
        compartir.playAnimation();
        pagos.playAnimation();
        refresh.playAnimation();








        AdTapsyDelegate delegate = new AdTapsyDelegate() {




            @Override
            public void onAdCached(int zone) {
                if (zone == 0) {
                    Log.d("AdTapsy Delegate", "Ad loaded from interstitial zone");




                } else if (zone == 1) {
                    Log.d("AdTapsy Delegate", "Ad loaded from rewarded zone zone");


                }



            }

            @Override
            public void onAdClicked(int zone) {
                if (zone == 0) {
                    Log.d("AdTapsy Delegate" , "Ad clicked from interstitial zone");
                    miscliks = miscliks + 1;


                  SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("version", miscliks);
                    editor.commit();

                } else if (zone == 1) {
                    Log.d("AdTapsy Delegate" , "Ad clicked from rewarded video zone");



                }
            }

            @Override
            public void onAdFailToShow(int zone) {
                if (zone == 0) {
                    Log.d("AdTapsy Delegate", "Ad failed to show from zone " + zone);
                } else if (zone == 1) {
                    Log.d("AdTapsy Delegate" , "Ad failed to show from rewarded video zone");


                }
            }

            @Override
            public void onAdShown(int zone) {
                if (zone == 0) {
                    Log.d("AdTapsy Delegate", "Ad shown from interstitial zone");
                    misads = misads + 1;


                   SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("checked", misads);
                    editor.commit();



                } else if (zone == 1) {
                    Log.d("AdTapsy Delegate" , "Ad shown from rewarded video zone");




                }
            }

            @Override
            public void onAdSkipped(int zone) {
                if (zone == 0) {
                    // no reward earned is given for skipping interstitial ads
                } else if (zone == 1) {
                    Log.d("AdTapsy Delegate" , "Ad skipped from rewarded video zone ");



                }
            }
        };
        AdTapsy.setDelegate(delegate);


        gana25=findViewById(R.id.gana25);
        playvideo=findViewById(R.id.playvideo);
 

        SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        email = settings.getString("email", "por_defecto@email.com");
        misads=settings.getInt("checked",0);

        emailfinal = email.replace(".","-");



        int vali = settings.getInt("validar", 0);


        if (vali == 0){
            FirebaseDatabase.getInstance().getReference("users/" + emailfinal + "/puntaje").setValue(150000);
            FirebaseDatabase.getInstance().getReference("users/" + emailfinal + "/ads").setValue(0);
            FirebaseDatabase.getInstance().getReference("users/" + emailfinal + "/ads2").setValue(0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("validar", 1);
            editor.commit();
        }

  




        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mAdView.loadAd(adRequest);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

        //Reconoce el estado de internet
        ConnectivityManager connManager = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo redWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo redMovil = connManager. getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        //si el internet no esta activado me redirecciona a la pantalla de noInternet.class
        if (!String.valueOf(redWifi.getState()).equals("CONNECTED") && (redMovil == null || !String.valueOf(redMovil.getState()).equals("CONNECTED"))){
            Toast.makeText(this,R.string.Nointernet,Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Principal.this, NoInternet.class);
            startActivity(intent);
            Principal.this.finish();
            //si hay red me muestra la app
        }else{
            mostrarpuntaje=findViewById(R.id.conteo);
            mispuntos=settings.getInt("serial",150000);
            miscliks=settings.getInt("version",1);

            //instanciando todas las ids de las etiquetas

            contador=findViewById(R.id.conteo);

            toques=findViewById(R.id.toques);
            //Click del boton y del ImagesButton
            toques.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ConnectivityManager connManager = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
                    NetworkInfo redWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo redMovil = connManager. getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    cuentaToques +=1;
                    fin = fin-1;


                    if (!String.valueOf(redWifi.getState()).equals("CONNECTED") && (redMovil == null || !String.valueOf(redMovil.getState()).equals("CONNECTED"))){

                        Intent intent = new Intent(Principal.this, NoInternet.class);
                        startActivity(intent);
                        Principal.this.finish();

                    }else{
                            //validacion de los puntos por si llegaron al final (al mínimo que son 0)
                        if(mispuntos<=1){

                            SharedPreferences.Editor editor=settings.edit();
                            editor.putInt("serial",1);
                            editor.commit();


                            showAd();



                        }
                        //si no llego a 0 me resta uno
                        else{

                            mispuntos=mispuntos-1;
                            SharedPreferences.Editor editor=settings.edit();
                            editor.putInt("serial",mispuntos);
                            editor.commit();



                        }

                        mostrarpuntaje.setText(""+(mispuntos-1));

                        if(mispuntos<148400){
                            AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
                                @Override
                                public void onRequestFilled(AdColonyInterstitial ad) {
                                    ad.show();

                                }

                            });

                        }

                    }

                    if(cuentaToques == 62){

                        showAd();
                    }
                    if(cuentaToques == 112){
                            showAdAdmob();

                    }if(cuentaToques == 152){

                        showAd();
                    }
                    if(cuentaToques == 200){
                        showAd();

                    }if(cuentaToques == 250){
                        showAdAdmob();
                    }
                    if(cuentaToques == 280){
                        showAd();

                    }
                    if(cuentaToques == 310){
                        showAdAdmob();
                    }if(cuentaToques == 360){
                        showAd();

                    }if (cuentaToques == 400){
                        showAdAdmob();
                        cuentaToques = 0;
                    }
                   }

            });






            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {
                            ad.show();

                        }

                    });
                }
            });



            final Context context=this;

            pagos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FirebaseDatabase.getInstance().getReference("users/" + emailfinal ).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            if ((mispuntos==0 || mispuntos==1) && misads >= 2500 && miscliks >= 800){
                                SharedPreferences.Editor editor=settings.edit();
                                editor.putInt("serial",400000);
                                editor.putInt("checked",1);
                                editor.putInt("version",1);
                                editor.commit();
                                Intent intent = new Intent(Principal.this, correo.class);
                                startActivity(intent);
                                Principal.this.finish();

                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this);
                                builder.setTitle("Aun no has completado la meta");

                                builder.setMessage("\nVerifica cual te falta.\n" +"Contador: "+ (mispuntos-1) + "/0\nAds: "+ misads+ "/2500 o mas\n"+"Clicks ads: "+ (miscliks-1) + "/800 o mas");

                                builder.setPositiveButton("okay", null);

                                AlertDialog alertDialog = builder.create();

                                if(mispuntos < 149000){



                                    alertDialog.show();

                                }else {
                                    Toast.makeText(context,"Tienes que llegar a 0, para obtener tus diamantes", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Toast.makeText(context,"No se pudo verificar tu meta, intenta de nuevo", Toast.LENGTH_SHORT).show();
                        }



                    });

                }
            });




        }
        AdTapsyRewardedDelegate rewardedDelegate = new AdTapsyRewardedDelegate() {
            @Override
            public void onRewardEarned(int amount) {


                final DatabaseReference currentUserDB = FirebaseDatabase.getInstance().getReference("users/" + emailfinal+"/puntaje");

                currentUserDB.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Long conteo = (Long) dataSnapshot.getValue();
                        currentUserDB.setValue(conteo - 100);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
        };

        AdTapsy.setRewardedDelegate(rewardedDelegate);






//barra de compartir
        TextView txtCompartir=findViewById(R.id.txtCompartir);
        String compartido=settings.getString("shared", "N");
        if(compartido.equalsIgnoreCase("N")){
            compartir.setVisibility(View.VISIBLE);
            txtCompartir.setVisibility(View.VISIBLE);
        }else{
            compartir.setVisibility(View.INVISIBLE);
            txtCompartir.setVisibility(View.INVISIBLE);
        }
        compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder alerta=new AlertDialog.Builder(Principal.this);
                alerta.setTitle("Rate");
                alerta.setMessage("Su comentario es muy importante para nosotros, por favor califícanos y dejenos una recomedacion. trabajamos para mejorar ");
                alerta.setCancelable(true);
                alerta.setPositiveButton("IR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            SharedPreferences.Editor editor=getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE).edit();
                            editor.putString("shared","hjkwqasdftg");
                            editor.commit();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=free.cashfre.junior")));
                            Principal.this.finish();
                        }catch (ActivityNotFoundException e){

                        }

                    }
                });
                alerta.show();
            }

        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                misads = misads +1;

                SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("checked", misads);
                editor.commit();



            }
            @Override
            public void onAdFailedToLoad(int errorCode) {


            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                Intent intent = new Intent(Principal.this, Principal.class);
                startActivity(intent);

            }
        });




        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                miscliks = miscliks +1;

                SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("version", miscliks);
                editor.commit();



            }
            @Override
            public void onAdFailedToLoad(int errorCode) {


            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                Intent intent = new Intent(Principal.this, Principal.class);
                startActivity(intent);

            }
        });


        temporizador = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.
            }

            public void onFinish() {
                showAd();
            }
        }.start();




    }

    public void showAd() {


        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                ad.show();

            }

        });



    }

    public void showAdAdmob() {

        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                ad.show();

            }

        });

    }

    public void showAd2(){

        Log.d("AdTapsy", "Ad is ready to be shown");
        AdTapsy.showInterstitial(this);



    }


    public void showAdAdmob2() {
        if (mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();

            misads++;



           SharedPreferences settings = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("checked", misads);
            editor.commit();

        }
    }


    public void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {

        }
    }
    @Override
    public void onBackPressed() {

        showAd();

    }

    @Override
    protected void onDestroy() {
        temporizador.cancel();
        super.onDestroy();
    }


}
