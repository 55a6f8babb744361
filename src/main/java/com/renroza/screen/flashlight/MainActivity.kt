/*
 * Runs a full-screen light whose colour, dimming and extra modes are driven from the screen, the
 * volume keys and a row of toggle buttons. GesturesController, ColorTransition, the colour pickers
 * and the sleep timer all report back through listeners, and every colour change ends in
 * applyColor, which paints the screen and tints the controls for contrast. The last colour and
 * brightness are saved in onPause and restored in onResume. The companion flag, the Otto bus and
 * the Quick Settings tile request let the tile see whether this screen is showing and close it.
 * Premium status decides whether ads show, whether the window may appear over the lock screen, and
 * what happens on back press.
 */
package com.renroza.screen.flashlight

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.service.quicksettings.TileService
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.akaita.android.morphview.MorphView
import com.google.android.gms.ads.MobileAds
import com.alnolin.timelyview.TimelyShortTimeView
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.renroza.ads.AdControl
import com.renroza.ads.AdaptiveBanner
import com.renroza.inappbilling.BillingActivity
import com.renroza.inappbilling.CreditsDialog
import com.renroza.inappbilling.PremiumStatus
import com.renroza.rateonexit.RateOnExitActivity
import com.renroza.rateonexit.RateOnExitHelper
import java.util.ArrayList

class MainActivity : BillingActivity() {

    /**
     * Set when the sleep countdown finishes and the black timer overlay is raised; onResume checks
     * it and takes the overlay down when the user comes back.
     */
    private var timerOverlayShown = false
    /**
     * Assigned near the end of onCreate; the colour and palette button listeners use it only when
     * clicked, after onCreate has returned, so the lateinit is set by then.
     */
    private lateinit var colorTransition: ColorTransition
    /**
     * Holds the countdown started by startTimer so stopTimer, a new startTimer and onDestroy can
     * cancel it; stays null until the first timer is started.
     */
    private var timer: CountDownTimer? = null
    /**
     * Mirrors whether a countdown is active, so one tap on the timer button either opens the
     * duration list or stops the timer.
     */
    private var timerRunning: Boolean = false

    lateinit var gesturesControls: GesturesController

    // Bus de eventos (Otto)
    private lateinit var bus: Bus

    /**
     * Tracks whether the black candle overlay is shown, so the candle button knows whether to fade
     * it in or out.
     */
    private var candleOn: Boolean = false
    /**
     * Last colour handed to applyColor; it is the start colour for palette transitions, the
     * initial colour of the picker, and the value saved in onPause.
     */
    private var color = Color.WHITE

    // Flag para saber si se han eliminado los anuncios sin reiniciar
    private var adsRemoved = false
    /**
     * Created at the end of onCreate; onResume and onBackPressed both use it, and onResume always
     * runs after onCreate.
     */
    private lateinit var inAppReviewHelper: InAppReviewHelper

    /**
     * The flag is shared with other classes through the companion, so it tracks whichever
     * MainActivity instance last passed through onResume or onPause.
     */
    companion object {
        // Indica si la actividad está en primer plano (entre onResume y onPause)
        var flashlightOn = false
    }

    /**
     * Delivered through the Otto bus registered in onCreate; it finishes the activity only while
     * the flag says it is in the foreground.
     */
    @Subscribe
    fun onFlashlightToggled(e: FlashlightToggledEvent) {
        // Si la actividad está en primer plano, la cerramos
        if (flashlightOn) finish()
    }

    /**
     * Hides the premium button and banner and resets AdControl; setting adsRemoved lets
     * onBackPressed treat this session as premium before PremiumStatus is read again.
     */
    override fun hidePremiumFeatures() {
        // Ocultando las funciones de pago
        findViewById<ImageButton>(R.id.premiumButton).visibility = View.GONE
        findViewById<AdaptiveBanner>(R.id.banner).visibility = View.GONE
        AdControl.reset()
        adsRemoved = true
    }

    /**
     * Posted by this activity's own credits dialog when at least one purchase goes through, so the
     * premium UI hides right away.
     */
    @Subscribe
    fun onPremiumExtended(e: AppConstants) {
        hidePremiumFeatures()
    }

    override fun onPremiumPurchased() {
        hidePremiumFeatures()
    }

    /**
     * Does nothing for premium users; for others it shows and loads the banner and shows the
     * premium button.
     */
    override fun showAds() {
        if (!PremiumStatus.isPremium(this)) {
            findViewById<AdaptiveBanner>(R.id.banner).visibility = View.VISIBLE

            findViewById<AdaptiveBanner>(R.id.banner).loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

            // Test mode is on exactly while RateOnExitHelper reports that the app has not been
            // rated.
            AdControl.setTestMode(!RateOnExitHelper.isRated(this))
            findViewById<ImageButton>(R.id.premiumButton).visibility = View.VISIBLE
        }
    }

    // El botón de atrás solicitará la valoración de la aplicación
    // si el usuario ha eliminado los anuncios
    override fun onBackPressed() {

        // Premium users, or users who became premium in this session, get the rating prompt on
        // exit; everyone else gets the normal back behaviour.
        val removedAds = PremiumStatus.isPremium(this) || adsRemoved

        if (!removedAds) {
            super.onBackPressed()
        }
        else{
            // If the in-app review flow is ready, the activity stays open until the flow reports
            // completion, then finishes and marks the app as rated. Otherwise it opens the
            // rate-on-exit screen and finishes at once.
            if (inAppReviewHelper.isReady) {
                inAppReviewHelper.launchReviewFlow(this, object : InAppReviewHelper.ReviewCallback {
                    override fun onComplete() {
                        finish()
                        RateOnExitHelper.markRated(this@MainActivity)
                    }
                })
            } else {
                RateOnExitActivity.start(this, R.mipmap.ic_launcher)
                finish()
            }
        }
    }

    //region LIFE_CYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this.applicationContext, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        // Registramos en Otto
        bus = BusProvider.getInstance()
        // Registration here is paired with unregister in onDestroy, so bus events reach this
        // instance only while it exists.
        bus.register(this)

        // Mantenemos la pantalla encendida y, si es premium,
        // la mostramos también sobre la pantalla de bloqueo

        val isPremiumUser = PremiumStatus.isPremium(this)
        // The screen is always kept on; any further flags depend on the API level and on premium
        // status.
        var flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

        // From API 27 (O_MR1), showing over the lock screen and turning the screen on go through
        // Activity methods for premium users. The window flags are then replaced by keyguard
        // dismissal plus keep-screen-on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (isPremiumUser) {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
            }
            flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        } else {
            // Below API 27 the same lock-screen behaviour is done with window flags, added only
            // for premium users.
            if (isPremiumUser) {
                flags = flags or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            }
        }

        window.addFlags(flags)

        // El controlador de gestos necesita la vista donde se capturan los gestos
        // y el indicador de brillo
        val screenView = findViewById<View>(R.id.screenView)
        val brightnessIndicator = findViewById<BrightnessIndicator>(R.id.brightnessIndicator)
        // The controller reads gestures on screenView and reports them through the listener below;
        // volume keys, onPause and onResume also call it directly.
        gesturesControls = GesturesController(this, screenView, brightnessIndicator)
        gesturesControls.setBrightnessListener(object : GesturesController.BrightnessListener {
            override fun onVisibilityChanged(visible: Boolean) {
                // Gets the controller's visibility state and passes it to fadeViews together with
                // the button row and the info button.
                fadeViews(visible, findViewById(R.id.buttonsLayout), findViewById(R.id.infoButton))
            }

            override fun onDimChanged(brightness: Float) {
                // The dim level from the controller becomes the alpha of the black overlay.
                findViewById<BlackOverlayView>(R.id.blackOverlay).setAlpha(brightness)
            }

            override fun onColorChanged(color: Int) {
                this@MainActivity.applyColor(color)
            }
        })

        // The vertical gesture hint is shown from the start; the horizontal hint is added or
        // removed later, depending on the chosen colour.
        val gesturesHintView = findViewById<GesturesHintView>(R.id.gesturesHint)
        gesturesHintView.showVerticalHint(gesturesControls)

        // El botón de la vela tapa la pantalla con color negro
        findViewById<MorphView>(R.id.candleButton).setOnClickListener {
            // The assignment takes the value of the chosen branch. Turning on fades the black
            // overlay in, morphs the icon and logs the use; turning off morphs back and fades the
            // overlay out.
            candleOn = if (candleOn) {
                findViewById<MorphView>(R.id.candleButton).morph()
                findViewById<BlackOverlayView>(R.id.blackOverlay).fadeOut()
                false
            } else {
                // Fade the screen in
                findViewById<BlackOverlayView>(R.id.blackOverlay).fadeIn()
                // Time to toggle the candle icon
                findViewById<MorphView>(R.id.candleButton).morph()
                // Now track this event
                EventTracker.logCandleUsed(this)
                true
            }
        }

        // El botón de color abre el selector de color
        // Si se selecciona un color cambia en la pantalla la visibilidad de los hints
        // Así como el color de los textos
        findViewById<MorphView>(R.id.colorButton).setOnClickListener {
            // The icon morphs when the picker opens and again in onDismiss, so it returns to its
            // first shape however the dialog closes.
            findViewById<MorphView>(R.id.colorButton).morph()
            ColorPickerDialog(this, color, object : ColorPickerDialog.OnColorSelectedListener {
                override fun onColorSelected(selectedColor: Int) {

                    // En blanco ocultamos la pista horizontal
                    if (selectedColor == Color.WHITE) {
                        findViewById<GesturesHintView>(R.id.gesturesHint).hideHorizontalHint(
                            gesturesControls
                        )
                    } else {
                        findViewById<GesturesHintView>(R.id.gesturesHint)
                            .showHorizontalHintIfAllowed(gesturesControls)
                    }

                    // A fixed colour replaces a running transition. The transition is stopped and
                    // its button morphed back, so the icon matches the stopped state.
                    if (colorTransition.isRunning) {
                        colorTransition.stopIfRunning()
                        findViewById<MorphView>(R.id.colorTransitionsButton).morph()
                    }

                    this@MainActivity.applyColor(selectedColor)
                }

                override fun onDismiss() {
                    findViewById<MorphView>(R.id.colorButton).morph()
                }
            }).show()
            EventTracker.logFixColorUsed(this)
        }

        findViewById<MorphView>(R.id.timerButton).setOnClickListener {
            if (timerRunning) {
                this@MainActivity.stopTimer()
            } else {
                // While no timer runs, a tap offers six durations; the choice is turned into
                // minutes and starts the countdown.
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle(R.string.sleep_timer)
                val items = arrayOf(
                    "5 min",
                    "10 min",
                    "15 min",
                    "30 min",
                    "45 min",
                    "60 min"
                )
                builder.setItems(items)
                { _, which ->
                    val timerMinutes = when(which){
                        0 -> 5
                        1 -> 10
                        2 -> 15
                        3 -> 30
                        4 -> 45
                        else -> 60
                    }
                    this@MainActivity.startTimer(timerMinutes)
                }
                builder.show()
            }
        }

        // Tapping the black overlay left by a finished timer removes it and turns keep-screen-on
        // back on.
        findViewById<LinearLayout>(R.id.timerBlackOverlay).setOnClickListener {
            this@MainActivity.hideTimerOverlay()
        }

        // The transition is bound to the activity lifecycle, and each colour it produces goes
        // through applyColor like any other colour change.
        colorTransition = ColorTransition(lifecycle, object : ColorTransition.ColorListener {
            override fun onColorChanged(newColor: Int) {
                this@MainActivity.applyColor(newColor)
            }
        })

        // If a transition is running, a tap stops it and morphs the icon back; otherwise it opens
        // a list of palettes.
        findViewById<MorphView>(R.id.colorTransitionsButton).setOnClickListener {
            if (colorTransition.isRunning) {
                findViewById<MorphView>(R.id.colorTransitionsButton).morph()
                colorTransition.stopIfRunning()
            } else {
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle(R.string.color_animation)

                // Three fixed palettes come first, then the last saved custom palette if one
                // exists, and the custom palette entry always comes last, so the list has four or
                // five rows.
                val palettes: MutableList<ColorPalette> = ArrayList()
                palettes.add(
                    ColorPalette(
                        "Under the sea",
                        "#07EBAF #00D3C3 #00B9D0 #009DD1 #007FC5 #0061AD"
                    )
                )
                palettes.add(
                    ColorPalette(
                        "Sunset Lovers",
                        "#EE4980 #EE4957 #EE6549 #EE8E49 #EEB749 #EEE049"
                    )
                )
                palettes.add(
                    ColorPalette(
                        "Relaxed on a Beach",
                        "#1e9eb9 #39b3ca #59c2cf #fedda3 #ffc0a4 #fe7279"
                    )
                )

                val latest = ColorPrefs.INSTANCE.getLastColorPalette(this)
                if (latest != null) {
                    val name = getString(R.string.last_custom)
                    palettes.add(
                        ColorPalette(
                            name,
                            latest
                        )
                    )
                    Log.e("XXX", latest)
                }

                val name = getString(R.string.custom_palette)

                palettes.add(
                    ColorPalette(
                        name,
                        "#E5E5E5 #E5E5E5 #E5E5E5 #F0F0F0 #F0F0F0 #F0F0F0"
                    )
                )

                builder.setAdapter(
                    PaletteAdapter(this@MainActivity, palettes),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // The last row is the custom entry, so its index depends on whether a
                            // saved palette was added; it opens the multi-colour picker instead of
                            // using the row's own colours.
                            if (which == palettes.size - 1) {
                                MultiColorPickerDialog(
                                    this@MainActivity,
                                    object : MultiColorPickerDialog.ColorSelectionListener {
                                        override fun onColorsSelected(colors: IntArray) {
                                            // Each transition starts from the colour now on screen
                                            // and then moves through the chosen palette's colours.
                                            colorTransition.setColors(color, colors)
                                            findViewById<MorphView>(R.id.colorTransitionsButton).morph()
                                        }
                                    }).show()

                            } else {
                                colorTransition.setColors(color, palettes[which].colors)
                                findViewById<MorphView>(R.id.colorTransitionsButton).morph()
                            }

                            // Any palette choice hides the horizontal gesture hint.
                            findViewById<GesturesHintView>(R.id.gesturesHint).hideHorizontalHint(
                                gesturesControls
                            )

                            EventTracker.logAnimatedColorUsed(
                                this@MainActivity,
                                palettes[which].name,
                                palettes[which].colors.size
                            )
                        }
                    })

                builder.show()
            }
        }

        findViewById<ImageButton>(R.id.infoButton).setOnClickListener {
            val intent = Intent(this@MainActivity, InfoActivity::class.java)
            startActivity(intent)
        }

        // The credits dialog reports how many purchases it made; a positive count posts the event
        // that onPremiumExtended handles.
        findViewById<ImageButton>(R.id.premiumButton).setOnClickListener {
            val creditsDialog = CreditsDialog()

            creditsDialog.setProductId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            creditsDialog.setListener(object : CreditsDialog.Listener {
                override fun onPurchased(numberOfPurchases: Int) {
                    EventTracker.logPremiumPeriodExtended(this@MainActivity, numberOfPurchases, true)
                    if (numberOfPurchases > 0) {
                        bus.post(AppConstants())
                    }
                }

                override fun onCancelled() {
                    EventTracker.logUpgradedToPremium(this@MainActivity, true)
                }
            })
            creditsDialog.show(supportFragmentManager, "credits")
            EventTracker.logPremiumDialogShown(this)
        }

        attachLongClickHints(
            findViewById<MorphView>(R.id.colorTransitionsButton),
            findViewById<MorphView>(R.id.candleButton),
            findViewById<MorphView>(R.id.timerButton),
            findViewById<MorphView>(R.id.colorButton)
        )

        inAppReviewHelper = InAppReviewHelper(this)
    }


    /**
     * Colour and brightness are saved before the gesture controller is hidden, so the brightness
     * read in saveSettings comes from the controller while it is still showing.
     */
    override fun onPause() {
        super.onPause()
        saveSettings()
        gesturesControls.hide()
        // Pedimos al tile que actualice su estado
        requestTileState(false)
    }

    override fun onResume() {
        super.onResume()
        // Si el temporizador terminó, quitamos la capa negra al volver
        if (timerOverlayShown) {
            hideTimerOverlay()
        }
        // Restoring applies the saved colour and shows the controller at the saved brightness, or
        // white at 0.75 on first run.
        restoreSettings()

        // Pedimos al tile que actualice su estado
        requestTileState(true)

        // Asks the review helper to prepare the review flow on each resume; onBackPressed uses it
        // only once the helper reports it is ready.
        inAppReviewHelper.requestReview()
    }

    override fun onDestroy() {
        super.onDestroy()
        bus.unregister(this)
        // A running countdown would otherwise tick on into this destroyed activity's views.
        timer?.cancel()
    }

    //endregion

    //region KEY_PHYSICAL_EVENTS

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys step the light level through the controller, and returning true keeps the
        // system volume from changing.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                gesturesControls.increase()
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                gesturesControls.decrease()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        // Releasing either volume key hides the level indicator shown while the key was held.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                gesturesControls.hideIndicator()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }


    //endregion

    //region PRIVATE METHODS

    private fun attachLongClickHints(vararg views: View) {
        // Each listener returns the result of showLongPressHint, which is always true, so a long
        // press never also counts as a click.
        for (v in views) {
            v.setOnLongClickListener { view ->
                showLongPressHint(
                    view
                )
            }
        }
    }

    /**
     * Shows the view's content description in a toast near the view's left edge, 72 dp above its
     * top.
     */
    private fun showLongPressHint(view: View): Boolean{
        // Crea un toast con la descripción encima de la vista
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val toast: Toast = Toast.makeText(this, view.contentDescription, Toast.LENGTH_SHORT)

        val metrics = resources.displayMetrics

        // 72 dp in pixels for this screen; at a density of 3.0 that is 216 px, so a button whose
        // top is at y = 1800 gets its toast at y = 1584.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            72f,
            metrics
        )

            toast.setGravity(
                Gravity.TOP or Gravity.LEFT, location[0],
                (location[1] - px).toInt()
            )
        toast.show()

        return true
    }


    /**
     * Every colour source ends here: the pickers, palette transitions, gesture colour changes and
     * onResume.
     */
    private fun applyColor(color: Int) {
        findViewById<View>(R.id.screenView).setBackgroundColor(color)

        this.color = color

        // Pintamos el color, pero también pintamos los botones con
        // un color que contraste con el del fondo
        val tintColor = getContrastColor(color)
        findViewById<MorphView>(R.id.colorTransitionsButton).setColorFilter(tintColor)
        findViewById<MorphView>(R.id.candleButton).setColorFilter(tintColor)
        findViewById<MorphView>(R.id.timerButton).setColorFilter(tintColor)
        findViewById<MorphView>(R.id.colorButton).setColorFilter(tintColor)
        findViewById<GesturesHintView>(R.id.gesturesHint).setColorFilter(tintColor)
        findViewById<ImageButton>(R.id.infoButton).setColorFilter(tintColor)
        findViewById<ImageButton>(R.id.premiumButton).setColorFilter(tintColor)
        findViewById<TimelyShortTimeView>(R.id.timerTextView).setTextColor(tintColor)

        // Forzamos el repintado de los dígitos del temporizador
        val timerTextView = findViewById<TimelyShortTimeView>(R.id.timerTextView)

        // The timer digits are drawn by child views of the timer view, so they are invalidated one
        // by one to redraw in the new tint.
        invalidateTree(timerTextView)
    }

    // recursively call invalidate() on all children and their children
    private fun invalidateTree(view: ViewGroup) {
        // ViewGroups are descended into rather than invalidated; only the views at the bottom of
        // the tree get invalidate().
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            if (child is ViewGroup) {
                invalidateTree(child)
            } else {
                child.invalidate()
            }
        }
    }

    /**
     * Converts the colour to HSV and then sets brightness by its current value and cuts
     * saturation, keeping the hue.
     */
    private fun getContrastColor(colorValue: Int): Int {
        val hsv = FloatArray(3)
        Color.RGBToHSV(
            Color.red(colorValue),
            Color.green(colorValue),
            Color.blue(colorValue),
            hsv
        )

        // Fondo oscuro: tono claro; fondo claro: tono oscuro
        if (hsv[2] < 0.5f) {
            hsv[2] = 0.7f
        } else {
            hsv[2] = 0.3f
        }
        // Y descargamos la saturación en un factor de .2
        hsv[1] = hsv[1] * 0.2f

        // White (value 1, saturation 0) gives a grey at value 0.3, about 77 per channel. Pure red
        // gives value 0.3 and saturation 0.2, about RGB (76, 61, 61).
        return Color.HSVToColor(hsv)
    }

    /**
     * Each view gets a 300 ms alpha animation. A runnable sets its visibility to GONE at the end
     * of a fade to 0, or to VISIBLE at the start of a fade to 1.
     */
    private fun fadeViews(visible: Boolean, vararg views: View) {

        for (view in views) {
            val animator = view.animate()

            if (visible) {
                animator
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(HideViewRunnable(view))

            } else {
                animator
                    .alpha(1f)
                    .setDuration(300)
                    .withStartAction(ShowViewRunnable(view))
            }
        }
    }

    /**
     * Named runnables each hold their own view, so every animator in the loop changes the
     * visibility of its own view.
     */
    private class HideViewRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.GONE
        }
    }

    private class ShowViewRunnable(private val view: View) : Runnable {
        override fun run() {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Written to the default shared preferences under the same keys that restoreSettings reads.
     */
    private fun saveSettings() {

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences
            .edit()
            .putInt("color", color)
            .putFloat("brightness", gesturesControls.brightness)
            .apply()
    }

    private fun restoreSettings() {

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults apply on first run or after the data is cleared: white at brightness 0.75.
        val color = preferences.getInt("color", Color.WHITE)
        val brightness = preferences.getFloat("brightness", 0.75f)


        this.applyColor(color)
        gesturesControls.show(brightness)
    }

    /**
     * Cancels the countdown, morphs the timer icon back and fades out the remaining time.
     */
    private fun stopTimer() {

        timer?.cancel()
        timerRunning = false
        findViewById<MorphView>(R.id.timerButton).morph()
        findViewById<TimelyShortTimeView>(R.id.timerTextView)
            .animate()
            .alpha(0f)
            .setDuration(500L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Cuts the time down to whole seconds and prints minutes and seconds with two digits each;
     * 299500 ms gives 299 s, shown as 04:59, and 60 minutes shows as 60:00.
     */
    fun formatTime(miliseconds: Long): String {
        val total = miliseconds / 1000
        val minutes = total / 60
        val seconds = total % 60

        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Any earlier countdown is cancelled first, so only one timer runs at a time.
     */
    private fun startTimer(minutes: Int) {
        timer?.cancel()

        // Runs for the chosen minutes and ticks every 500 ms, so the shown seconds update at least
        // once per second.
        timer = object : CountDownTimer(minutes * 60 * 1000L, 500L) {

            // When the countdown ends, the black overlay fades in over one second. The screen is
            // no longer kept on, so the device may sleep, and the icon and timerRunning flag are
            // reset.
            override fun onFinish() {
                timerOverlayShown = true
                findViewById<LinearLayout>(R.id.timerBlackOverlay).visibility = View.VISIBLE
                findViewById<TimelyShortTimeView>(R.id.timerTextView).animate()
                    .alpha(0F)
                    .setDuration(500)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                findViewById<LinearLayout>(R.id.timerBlackOverlay)
                    .animate().alpha(1F)
                    .setDuration(1000)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                findViewById<MorphView>(R.id.timerButton).morph()
                timerRunning = false
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TimelyShortTimeView>(R.id.timerTextView).setTime(
                    formatTime(millisUntilFinished)
                )
            }
        }

        // The full time is shown before the first tick, so the display never starts empty.
        findViewById<TimelyShortTimeView>(R.id.timerTextView).setTime(formatTime(minutes * 60 * 1000L))
        findViewById<TimelyShortTimeView>(R.id.timerTextView).animate()
            .alpha(1f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()
        timer?.start()
        findViewById<MorphView>(R.id.timerButton).morph()
        timerRunning = true

        EventTracker.logSleepTimerUsed(this, minutes)
    }

    /**
     * Resets the overlay's alpha to 0, so the next fade-in in onFinish starts from clear, and
     * restores the keep-screen-on flag that onFinish removed.
     */
    private fun hideTimerOverlay() {
        val blackOverlayLayout = findViewById<LinearLayout>(R.id.timerBlackOverlay)
        blackOverlayLayout.alpha = 0f
        blackOverlayLayout.visibility = View.GONE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * On API 24 (N) and later, records the foreground state and asks the system to bind the tile
     * service so the tile can refresh; below that, the flag is not updated.
     */
    private fun requestTileState(isActive: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Guardamos si la actividad está en primer plano
            flashlightOn = isActive

            TileService.requestListeningState(
                this,
                ComponentName(this, ScreenFlashlightTileService::class.java)
            )
        }
    }

    //endregion
}
