/*
 * Shows a centred table of HTML character references with Russian descriptions, rendered in a
 * WebView from one inline HTML string, plus two arrow images that switch to the screens Html_10
 * and Html_8. All setup happens in onCreate in a fixed order: inflate the layout, replace the VM
 * StrictMode policy, install the toolbar as the action bar with an up arrow, load the table, then
 * attach one shared click listener to both arrows. Tapping an arrow starts the neighbouring screen
 * and closes this one. The toolbar's up arrow only closes this screen. Apart from the two image
 * view fields, nothing set up here is kept once onCreate returns.
 */
package ru.selbevan.htmltutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Every view this activity uses comes from R.layout.html_9_container. The ids toolbar, webView,
 * imageButtonForward and imageButtonBack must therefore all exist in that layout. If one is
 * missing, its findViewById returns null and the first call made on that view throws a
 * NullPointerException.
 */
public class Html_9 extends AppCompatActivity
{
    /**
     * Both fields are assigned once in onCreate and then only receive the shared click listener.
     * They are package-private and hold their views for as long as the activity lives. Because
     * they are typed ImageView, the layout may use an ImageView or an ImageButton, which extends
     * it, but any other view type fails the cast with ClassCastException.
     */
    ImageView forwardButton, backButton;
    /**
     * Builds the whole screen in one pass, and the order matters. The layout must be set before
     * any findViewById, the toolbar must be installed before getSupportActionBar is read, and the
     * listener is attached last, after both image views are found. savedInstanceState is only
     * passed to the superclass, so after a configuration change this method runs again and the
     * page is reloaded from the string rather than restored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Android requires the superclass onCreate to run and throws SuperNotCalledException when
        // it does not. AppCompatActivity also prepares its compatibility delegate here, before any
        // support action bar call below.
        super.onCreate(savedInstanceState);
        // Inflates the container layout. Every findViewById below searches this view hierarchy and
        // would return null if it ran before this line.
        setContentView(R.layout.html_9_container);
        // A VmPolicy.Builder built with no detect or penalty calls produces a policy that checks
        // nothing and reports nothing.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        // setVmPolicy applies to the whole process, not just this screen. The empty policy
        // therefore replaces whatever VM policy was active for every part of the app, and each new
        // instance of this activity sets it again.
        StrictMode.setVmPolicy(policy);
        // The cast assumes the layout's toolbar view is the support-library Toolbar named in the
        // imports. A framework android.widget.Toolbar at that id would fail the cast.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar this activity's action bar. From here on, getSupportActionBar returns
        // an object backed by it, and taps on its items reach onOptionsItemSelected below.
        setSupportActionBar(toolbar);
        // Shows the home element of the bar when a support action bar is present, which the
        // previous line provides.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Turns on the up arrow. The framework reports a tap on it as android.R.id.home to
        // onOptionsItemSelected, which closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Kept as a local variable because the WebView is only needed to load the page once. The
        // view hierarchy keeps it alive afterwards.
        WebView webView = (WebView) findViewById(R.id.webView);
        // Looks up both navigation images. This must happen before the listener is attached at the
        // end of the method, or setOnClickListener would be called on null.
        forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
        backButton = (ImageView) findViewById(R.id.imageButtonBack);
        // Each row shows one character reference four ways. The first two cells escape the
        // ampersand as &amp;, so the reference text appears literally. The third cell uses the
        // reference unescaped, so the WebView draws the glyph itself. The last cell is the Russian
        // description. A first cell of "---" marks a row that lists only a numeric reference. Keep
        // that escaping when editing rows, or the first two columns will render as symbols.
        String data = "<html><head><meta http-equiv=\"Content-Type\"" +
                " content=\"text/html; charset=UTF-8\" /></head><body><table border=\"1\" align=\"center\"><tr bgcolor=\"#C0C0C0\"><td align=\"center\">Мнемоника</td><td align=\"center\">&nbsp;Код&nbsp;</td><td align=\"center\">&nbsp;Вид&nbsp;</td><td align=\"center\">Описание</td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;quot;</td><td align=\"center\">&amp;#34;</td><td align=\"center\">&quot;</td><td align=\"center\"><font size=\"1\">двойная кавычка</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;amp;</td><td align=\"center\">&amp;#38;</td><td align=\"center\">&amp;</td><td align=\"center\"><font size=\"1\">амперсанд</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;apos;</td><td align=\"center\">&amp;#39;</td><td align=\"center\">&apos;</td><td align=\"center\"><font size=\"1\">одинарная кавычка</font></td>\r\n" +
                "</tr><tr><td align=\"center\">---</td><td align=\"center\">&amp;#46;</td><td align=\"center\">&#46;</td><td align=\"center\"><font size=\"1\">точка</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;lt;</td><td align=\"center\">&amp;#60;</td><td align=\"center\">&lt;</td><td align=\"center\"><font size=\"1\">меньше</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;gt;</td><td align=\"center\">&amp;#62;</td><td align=\"center\">&gt;</td><td align=\"center\"><font size=\"1\">больше</font></td>\r\n" +
                "</tr><tr><td align=\"center\">---</td><td align=\"center\">&amp;#64;</td><td align=\"center\">&#64;</td><td align=\"center\"><font size=\"1\">собака</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;nbsp;</td><td align=\"center\">&amp;#160;</td><td align=\"center\">&nbsp;</td><td align=\"center\"><font size=\"1\">неразрывный пробел</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;iexcl;</td><td align=\"center\">&amp;#161;</td><td align=\"center\">&iexcl;</td><td align=\"center\"><font size=\"1\">перевёрнутый воскл. знак</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;cent;</td><td align=\"center\">&amp;#162;</td><td align=\"center\">&cent;</td><td align=\"center\"><font size=\"1\">цент</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;pound;</td><td align=\"center\">&amp;#163;</td><td align=\"center\">&pound;</td><td align=\"center\"><font size=\"1\">фунт стерлингов</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;curren;</td><td align=\"center\">&amp;#164;</td><td align=\"center\">&curren;</td><td align=\"center\"><font size=\"1\">денежная единица</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;yen;</td><td align=\"center\">&amp;#165;</td><td align=\"center\">&yen;</td><td align=\"center\"><font size=\"1\">иена или юань</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;brvbar;</td><td align=\"center\">&amp;#166;</td><td align=\"center\">&brvbar;</td><td align=\"center\"><font size=\"1\">разорванная вертикальная черта</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;sect;</td><td align=\"center\">&amp;#167;</td><td align=\"center\">&sect;</td><td align=\"center\"><font size=\"1\">параграф</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;uml;</td><td align=\"center\">&amp;#168;</td><td align=\"center\">&uml;</td><td align=\"center\"><font size=\"1\">умлаут</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;copy;</td><td align=\"center\">&amp;#169;</td><td align=\"center\">&copy;</td><td align=\"center\"><font size=\"1\">знак copyright</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;ordf;</td><td align=\"center\">&amp;#170;</td><td align=\"center\">&ordf;</td><td align=\"center\"><font size=\"1\">порядковый индикатор (женский род)</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;laquo;</td><td align=\"center\">&amp;#171;</td><td align=\"center\">&laquo;</td><td align=\"center\"><font size=\"1\">левая двойная угловая скобка</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;not;</td><td align=\"center\">&amp;#172;</td><td align=\"center\">&not;</td><td align=\"center\"><font size=\"1\">знак отрицания</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;shy;</td><td align=\"center\">&amp;#173;</td><td align=\"center\">&shy;</td><td align=\"center\"><font size=\"1\">место возможного переноса</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;reg;</td><td align=\"center\">&amp;#174;</td><td align=\"center\">&reg;</td><td align=\"center\"><font size=\"1\">знак торговой марки</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;macr;</td><td align=\"center\">&amp;#175;</td><td align=\"center\">&macr;</td><td align=\"center\"><font size=\"1\">верхняя горизонтальная черта</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;deg;</td><td align=\"center\">&amp;#176;</td><td align=\"center\">&deg;</td><td align=\"center\"><font size=\"1\">градус</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;plusmn;</td><td align=\"center\">&amp;#177;</td><td align=\"center\">&plusmn;</td><td align=\"center\"><font size=\"1\">плюс-минус</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;sup2;</td><td align=\"center\">&amp;#178;</td><td align=\"center\">&sup2;</td><td align=\"center\"><font size=\"1\">&quot;в квадрате&quot;</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;sup3;</td><td align=\"center\">&amp;#179;</td><td align=\"center\">&sup3;</td><td align=\"center\"><font size=\"1\">&quot;в кубе&quot;</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;acute;</td><td align=\"center\">&amp;#180;</td><td align=\"center\">&acute;</td><td align=\"center\"><font size=\"1\">знак ударения</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;micro;</td><td align=\"center\">&amp;#181;</td><td align=\"center\">&micro;</td><td align=\"center\"><font size=\"1\">микро</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;para;</td><td align=\"center\">&amp;#182;</td><td align=\"center\">&para;</td><td align=\"center\"><font size=\"1\">символ параграфа</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;middot;</td><td align=\"center\">&amp;#183;</td><td align=\"center\">&middot;</td><td align=\"center\"><font size=\"1\">интерпункт</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;cedil;</td><td align=\"center\">&amp;#184;</td><td align=\"center\">&cedil;</td><td align=\"center\"><font size=\"1\">седиль</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;sup1;</td><td align=\"center\">&amp;#185;</td><td align=\"center\">&sup1;</td><td align=\"center\"><font size=\"1\">верхний индекс &quot;один&quot;</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;ordm;</td><td align=\"center\">&amp;#186;</td><td align=\"center\">&ordm;</td><td align=\"center\"><font size=\"1\">порядковый индикатор (мужской род)</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;raquo;</td><td align=\"center\">&amp;#187;</td><td align=\"center\">&raquo;</td><td align=\"center\"><font size=\"1\">правая двойная угловая скобка</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;frac14;\t</td><td align=\"center\">&amp;#188;</td><td align=\"center\">&frac14;\t</td><td align=\"center\"><font size=\"1\">одна четвёртая</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;frac12;</td><td align=\"center\">&amp;#189;</td><td align=\"center\">&frac12;</td><td align=\"center\"><font size=\"1\">одна вторая</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;frac34;</td><td align=\"center\">&amp;#190;</td><td align=\"center\">&frac34;</td><td align=\"center\"><font size=\"1\">три четвёртых</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;iquest;</td><td align=\"center\">&amp;#191;</td><td align=\"center\">&iquest;</td><td align=\"center\"><font size=\"1\">перевёрнутый вопросительный знак</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;times;</td><td align=\"center\">&amp;#215;</td><td align=\"center\">&times;</td><td align=\"center\"><font size=\"1\">знак умножения</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;divide;</td><td align=\"center\">&amp;#247;</td><td align=\"center\">&divide;</td><td align=\"center\"><font size=\"1\">знак деления</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;fnof;</td><td align=\"center\">&amp;#402;</td><td align=\"center\">&fnof;</td><td align=\"center\"><font size=\"1\">знак функции</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Alpha;</td><td align=\"center\">&amp;#913;</td><td align=\"center\">&Alpha;</td><td align=\"center\"><font size=\"1\">заглавная альфа</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Beta;</td><td align=\"center\">&amp;#914;</td><td align=\"center\">&Beta;</td><td align=\"center\"><font size=\"1\">заглавная бета</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Gamma;</td><td align=\"center\">&amp;#915;</td><td align=\"center\">&Gamma;</td><td align=\"center\"><font size=\"1\">заглавная гамма</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Delta;</td><td align=\"center\">&amp;#916;</td><td align=\"center\">&Delta;</td><td align=\"center\"><font size=\"1\">заглавная дельта</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Epsilon;</td><td align=\"center\">&amp;#917;</td><td align=\"center\">&Epsilon;</td><td align=\"center\"><font size=\"1\">заглавная эпсилон</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Zeta;</td><td align=\"center\">&amp;#918;</td><td align=\"center\">&Zeta;</td><td align=\"center\"><font size=\"1\">заглавная дзета</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Eta;</td><td align=\"center\">&amp;#919;</td><td align=\"center\">&Eta;</td><td align=\"center\"><font size=\"1\">заглавная эта</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Theta;</td><td align=\"center\">&amp;#920;</td><td align=\"center\">&Theta;</td><td align=\"center\"><font size=\"1\">заглавная тета</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Iota;</td><td align=\"center\">&amp;#921;</td><td align=\"center\">&Iota;</td><td align=\"center\"><font size=\"1\">заглавная йота</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Kappa;</td><td align=\"center\">&amp;#922;</td><td align=\"center\">&Kappa;</td><td align=\"center\"><font size=\"1\">заглавная каппа</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Lambda;</td><td align=\"center\">&amp;#923;</td><td align=\"center\">&Lambda;</td><td align=\"center\"><font size=\"1\">заглавная лямбда</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Mu;</td><td align=\"center\">&amp;#924;</td><td align=\"center\">&Mu;</td><td align=\"center\"><font size=\"1\">заглавная мю</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Nu;</td><td align=\"center\">&amp;#925;</td><td align=\"center\">&Nu;</td><td align=\"center\"><font size=\"1\">заглавная ню</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Xi;</td><td align=\"center\">&amp;#926;</td><td align=\"center\">&Xi;</td><td align=\"center\"><font size=\"1\">заглавная кси</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Omicron;</td><td align=\"center\">&amp;#927;</td><td align=\"center\">&Omicron;</td><td align=\"center\"><font size=\"1\">заглавная омикрон</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Pi;</td><td align=\"center\">&amp;#928;</td><td align=\"center\">&Pi;</td><td align=\"center\"><font size=\"1\">заглавная пи</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Rho;</td><td align=\"center\">&amp;#929;</td><td align=\"center\">&Rho;</td><td align=\"center\"><font size=\"1\">заглавная ро</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Sigma;</td><td align=\"center\">&amp;#931;</td><td align=\"center\">&Sigma;</td><td align=\"center\"><font size=\"1\">заглавная сигма</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Tau;</td><td align=\"center\">&amp;#932;</td><td align=\"center\">&Tau;</td><td align=\"center\"><font size=\"1\">заглавная тау</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Upsilon;</td><td align=\"center\">&amp;#933;</td><td align=\"center\">&Upsilon;</td><td align=\"center\"><font size=\"1\">заглавная ипсилон</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Phi;</td><td align=\"center\">&amp;#934;</td><td align=\"center\">&Phi;</td><td align=\"center\"><font size=\"1\">заглавная фи</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Chi;</td><td align=\"center\">&amp;#935;</td><td align=\"center\">&Chi;</td><td align=\"center\"><font size=\"1\">заглавная хи</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Psi;</td><td align=\"center\">&amp;#936;</td><td align=\"center\">&Psi;</td><td align=\"center\"><font size=\"1\">заглавная пси</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;Omega;</td><td align=\"center\">&amp;#937;</td><td align=\"center\">&Omega;</td><td align=\"center\"><font size=\"1\">\tзаглавная омега</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;alpha;</td><td align=\"center\">&amp;#945;</td><td align=\"center\">&alpha;</td><td align=\"center\"><font size=\"1\">строчная альфа</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;beta;</td><td align=\"center\">&amp;#946;</td><td align=\"center\">&beta;</td><td align=\"center\"><font size=\"1\">строчная бета</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;gamma;</td><td align=\"center\">&amp;#947;</td><td align=\"center\">&gamma;</td><td align=\"center\"><font size=\"1\">строчная гамма</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;delta;</td><td align=\"center\">&amp;#948;</td><td align=\"center\">&delta;</td><td align=\"center\"><font size=\"1\">строчная дельта</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;epsilon;</td><td align=\"center\">&amp;#949;</td><td align=\"center\">&epsilon;</td><td align=\"center\"><font size=\"1\">строчная эпсилон</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;zeta;</td><td align=\"center\">&amp;#950;</td><td align=\"center\">&zeta;</td><td align=\"center\"><font size=\"1\">строчная дзета</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;eta;\t</td><td align=\"center\">&amp;#951;</td><td align=\"center\">&eta;\t</td><td align=\"center\"><font size=\"1\">строчная эта</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;theta;</td><td align=\"center\">&amp;#952;</td><td align=\"center\">&theta;</td><td align=\"center\"><font size=\"1\">строчная тета</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;iota;</td><td align=\"center\">&amp;#953;</td><td align=\"center\">&iota;</td><td align=\"center\"><font size=\"1\">строчная йота</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;kappa;</td><td align=\"center\">&amp;#954;</td><td align=\"center\">&kappa;</td><td align=\"center\"><font size=\"1\">строчная каппа</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;lambda;</td><td align=\"center\">&amp;#955;</td><td align=\"center\">&lambda;</td><td align=\"center\"><font size=\"1\">строчная лямбда</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;mu;</td><td align=\"center\">&amp;#956;</td><td align=\"center\">&mu;</td><td align=\"center\"><font size=\"1\">строчная мю</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;nu;</td><td align=\"center\">&amp;#957;</td><td align=\"center\">&nu;</td><td align=\"center\"><font size=\"1\">строчная ню</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;xi;</td><td align=\"center\">&amp;#958;</td><td align=\"center\">&xi;</td><td align=\"center\"><font size=\"1\">строчная кси</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;omicron;</td><td align=\"center\">&amp;#959;</td><td align=\"center\">&omicron;</td><td align=\"center\"><font size=\"1\">строчная омикрон</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;pi;</td><td align=\"center\">&amp;#960;</td><td align=\"center\">&pi;</td><td align=\"center\"><font size=\"1\">строчная пи</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;rho;</td><td align=\"center\">&amp;#961;</td><td align=\"center\">&rho;</td><td align=\"center\"><font size=\"1\">строчная ро</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;sigmaf;</td><td align=\"center\">&amp;#962;</td><td align=\"center\">&sigmaf;</td><td align=\"center\"><font size=\"1\">строчная конечная сигма</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;sigma;</td><td align=\"center\">&amp;#963;</td><td align=\"center\">&sigma;</td><td align=\"center\"><font size=\"1\">строчная сигма</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;tau;</td><td align=\"center\">&amp;#964;</td><td align=\"center\">&tau;</td><td align=\"center\"><font size=\"1\">строчная тау</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;upsilon;</td><td align=\"center\">&amp;#965;</td><td align=\"center\">&upsilon;</td><td align=\"center\"><font size=\"1\">строчная ипсилон</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;phi;</td><td align=\"center\">&amp;#966;</td><td align=\"center\">&phi;</td><td align=\"center\"><font size=\"1\">строчная фи</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;chi;</td><td align=\"center\">&amp;#967;</td><td align=\"center\">&chi;</td><td align=\"center\"><font size=\"1\">строчная хи</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;psi;</td><td align=\"center\">&amp;#968;</td><td align=\"center\">&psi;</td><td align=\"center\"><font size=\"1\">строчная пси</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;omega;</td><td align=\"center\">&amp;#969;</td><td align=\"center\">&omega;</td><td align=\"center\"><font size=\"1\">строчная омега</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;ndash;</td><td align=\"center\">&amp;#8211;</td><td align=\"center\">&ndash;</td><td align=\"center\"><font size=\"1\">тире</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;mdash;</td><td align=\"center\">&amp;#8212;</td><td align=\"center\">&mdash;</td><td align=\"center\"><font size=\"1\">длинное тире</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;trade;</td><td align=\"center\">&amp;#8482;</td><td align=\"center\">&trade;</td><td align=\"center\"><font size=\"1\">знак торговой марки</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;larr;</td><td align=\"center\">&amp;#8592;</td><td align=\"center\">&larr;</td><td align=\"center\"><font size=\"1\">стрелка влево</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;uarr;</td><td align=\"center\">&amp;#8593;</td><td align=\"center\">&uarr;</td><td align=\"center\"><font size=\"1\">стрелка вверх</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;rarr;</td><td align=\"center\">&amp;#8594;</td><td align=\"center\">&rarr;</td><td align=\"center\"><font size=\"1\">стрелка вправо</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;darr;</td><td align=\"center\">&amp;#8595;</td><td align=\"center\">&darr;</td><td align=\"center\"><font size=\"1\">стрелка вниз</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;harr;</td><td align=\"center\">&amp;#8596;</td><td align=\"center\">&harr;</td><td align=\"center\"><font size=\"1\">стрелка влево-вправо</font></td>\r\n" +
                "</tr><tr><td align=\"center\">&amp;crarr;</td><td align=\"center\">&amp;#8629;</td><td align=\"center\">&crarr;</td><td align=\"center\"><font size=\"1\">возврат каретки</font></td>\r\n" +
                "</tr></table></body></html>";
        // The Cyrillic text in the page is only readable if the content is decoded as UTF-8. Both
        // this encoding and the meta tag in the head declare UTF-8, so keep them matching if
        // either changes. Loaded with a base URL, the content is not read as a data: URL, so the
        // '#' of the colour and the numeric entities does not cut the page short.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        // One listener serves both images and tells them apart by view id, so another navigation
        // view could reuse it by adding a case. As an anonymous inner class created in an instance
        // method, it holds a reference to this activity. That is how it calls startActivity and
        // finish directly.
        View.OnClickListener listener = new View.OnClickListener()
        {
            // Runs on the main thread for each tap on either image. Each tap builds a fresh
            // Intent, so no state carries over between taps.
            @Override public void onClick(View v)
            {
                // Declared without a value. Java's definite-assignment rule accepts its use at
                // startActivity only because every path through the switch either assigns it or
                // returns.
                Intent nextScreen;
                // Example: tapping the forward image gives v.getId() equal to
                // R.id.imageButtonForward. An Intent for Html_10 is built, started, and this
                // activity is then finished. The back image follows the same path with Html_8.
                switch (v.getId())
                {
                    case R.id.imageButtonForward:
                        // An explicit Intent naming the target class. The application context only
                        // supplies the package for the component. startActivity below is called on
                        // the activity itself, so the new task flag that a non-activity context
                        // would need is not required.
                        nextScreen = new Intent(getApplicationContext(), Html_10.class);
                        break;
                    case R.id.imageButtonBack:
                        nextScreen = new Intent(getApplicationContext(), Html_8.class);
                        break;
                    // Any other view id leaves the screen unchanged: nothing is started and the
                    // activity is not finished. This early return is also what keeps nextScreen
                    // definitely assigned at the call below.
                    default: return;
                }
                // The next screen is started first, then this one is finished. The switch
                // therefore happens as one step from the user's point of view.
                startActivity(nextScreen);
                // finish removes this screen from the back stack. Pressing Back on Html_10 or
                // Html_8 then does not return to this screen; returning to it goes through their
                // own navigation instead.
                finish();
            }
        };
        // Both registrations share the same listener instance, and its id check routes each tap.
        // Without these two calls the arrow images would ignore taps.
        forwardButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    /**
     * Handles taps on action bar items. Only the up arrow enabled in onCreate is handled here: it
     * finishes this activity and returns true to mark the event as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // android.R.id.home is the id the framework gives the up button. Finishing here
            // returns to whatever activity lies beneath this one in the task, which need not be
            // Html_8 if this screen was reached another way.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Returning false tells the framework that this method did not consume the item.
                // The superclass handler is not called from here.
                return false;
        }
    }
}
