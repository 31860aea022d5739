/*
 * Holds a flat table of named integer identifiers as public static fields, with no methods and no
 * logic, so the class only ties a name to a number that other code reads as ResourceIds.NAME.
 * Values rise down the file. They start as one unbroken run of consecutive numbers and later jump
 * between groups. Names ending in _dark and _light often sit side by side. No state is shared
 * beyond the field values themselves, and no call order is needed, since each field gets its value
 * when the class is initialized.
 */
package app.ui;

/**
 * Declared abstract though it has no abstract methods, which only stops direct construction with
 * new. A subclass would gain nothing, because static fields belong to the class, are read through
 * its name and are never copied per instance. The fields are not final, so Java does not treat
 * them as constant expressions: they cannot be switch case labels, readers fetch the current value
 * at run time instead of inlining it, and any code that can see a field can also assign it.
 */
public abstract class ResourceIds {

    /**
     * Starts the unbroken run. A90 holds 2131099648, and every following field down to _T70a30
     * holds the previous field's value plus one, so A95 is 2131099649 and B05 is 2131099650.
     * Within this run, counting lines from A90 gives the value, but only because no value is
     * skipped here.
     */
    public static int A90 = 2131099648;
    public static int A95 = 2131099649;

    /**
     * Names sort in ASCII order, and the values follow that order. So B50 (2131099659) is followed
     * by its four suffixed names B50a15 to B50a80 before B55 at 2131099664, because '0' sorts
     * before '5' at the third character. B50 plus one is therefore B50a15, not B55, and code
     * needing a given field has to name it rather than add an offset.
     */
    public static int B05 = 2131099650;
    public static int B10 = 2131099651;
    public static int B15 = 2131099652;
    public static int B20 = 2131099653;
    public static int B25 = 2131099654;
    public static int B30 = 2131099655;
    public static int B35 = 2131099656;
    public static int B40 = 2131099657;
    public static int B45 = 2131099658;
    public static int B50 = 2131099659;
    public static int B50a15 = 2131099660;
    public static int B50a20 = 2131099661;
    public static int B50a30 = 2131099662;
    public static int B50a80 = 2131099663;
    public static int B55 = 2131099664;
    public static int B55a13 = 2131099665;
    public static int B55a30 = 2131099666;
    public static int B60 = 2131099667;
    public static int B65 = 2131099668;
    public static int B65a30 = 2131099669;
    public static int B70 = 2131099670;
    public static int B75 = 2131099671;
    public static int B80 = 2131099672;
    public static int B85 = 2131099673;
    public static int B90 = 2131099674;
    public static int B95 = 2131099675;
    /**
     * The Bda series has no name Bda55, yet its values do not skip: Bda50 holds 2131099685 and
     * Bda60 holds 2131099686. A step of 5 in the name suffix is not a fixed step in the value.
     * Computing Bda60 as Bda05 plus 11 gives 2131099687, which is Bda65.
     */
    public static int Bda05 = 2131099676;
    public static int Bda10 = 2131099677;
    public static int Bda15 = 2131099678;
    public static int Bda20 = 2131099679;
    public static int Bda25 = 2131099680;
    public static int Bda30 = 2131099681;
    public static int Bda35 = 2131099682;
    public static int Bda40 = 2131099683;
    public static int Bda45 = 2131099684;
    public static int Bda50 = 2131099685;
    public static int Bda60 = 2131099686;
    public static int Bda65 = 2131099687;
    public static int Bda70 = 2131099688;
    public static int Bda75 = 2131099689;
    public static int Bda80 = 2131099690;
    public static int Bda85 = 2131099691;
    public static int Bda90 = 2131099692;
    public static int Bda95 = 2131099693;
    /**
     * Bla05 through Bla95 fill nineteen consecutive values, 2131099694 to 2131099712, one for each
     * multiple of 5 from 05 to 95. The Gda, Gla, Kda, Kla, Oda, Ola, Rda, Rla, Yda and Yla series
     * have the same nineteen entries, so Bda, with eighteen, is the only shorter one.
     */
    public static int Bla05 = 2131099694;
    public static int Bla10 = 2131099695;
    public static int Bla15 = 2131099696;
    public static int Bla20 = 2131099697;
    public static int Bla25 = 2131099698;
    public static int Bla30 = 2131099699;
    public static int Bla35 = 2131099700;
    public static int Bla40 = 2131099701;
    public static int Bla45 = 2131099702;
    public static int Bla50 = 2131099703;
    public static int Bla55 = 2131099704;
    public static int Bla60 = 2131099705;
    public static int Bla65 = 2131099706;
    public static int Bla70 = 2131099707;
    public static int Bla75 = 2131099708;
    public static int Bla80 = 2131099709;
    public static int Bla85 = 2131099710;
    public static int Bla90 = 2131099711;
    public static int Bla95 = 2131099712;

    /**
     * Clear is the only name in the run without a digit. It lands between the B and G groups
     * purely by sort order, at 2131099713, so G05 starts one higher at 2131099714.
     */
    public static int Clear = 2131099713;

    /**
     * Each letter group lists its plain names first, then the names with da, then those with la,
     * because digits sort before 'd' and 'd' before 'l' in ASCII. G60 carries one suffixed name,
     * and G80 carries three (G80a75, G80a80, G80ba30 at 2131099731 to 2131099733), so G85 lands at
     * 2131099734 rather than right after G80 at 2131099730.
     */
    public static int G05 = 2131099714;
    public static int G10 = 2131099715;
    public static int G15 = 2131099716;
    public static int G20 = 2131099717;
    public static int G25 = 2131099718;
    public static int G30 = 2131099719;
    public static int G35 = 2131099720;
    public static int G40 = 2131099721;
    public static int G45 = 2131099722;
    public static int G50 = 2131099723;
    public static int G55 = 2131099724;
    public static int G60 = 2131099725;
    public static int G60a80 = 2131099726;
    public static int G65 = 2131099727;
    public static int G70 = 2131099728;
    public static int G75 = 2131099729;
    public static int G80 = 2131099730;
    public static int G80a75 = 2131099731;
    public static int G80a80 = 2131099732;
    public static int G80ba30 = 2131099733;
    public static int G85 = 2131099734;
    public static int G90 = 2131099735;
    public static int G95 = 2131099736;
    /**
     * Gda05 at 2131099737 follows G95 at 2131099736 with no step skipped. The plain, da and la
     * series of one letter sit back to back, so the last plain name plus one is always the first
     * da name within this run.
     */
    public static int Gda05 = 2131099737;
    public static int Gda10 = 2131099738;
    public static int Gda15 = 2131099739;
    public static int Gda20 = 2131099740;
    public static int Gda25 = 2131099741;
    public static int Gda30 = 2131099742;
    public static int Gda35 = 2131099743;
    public static int Gda40 = 2131099744;
    public static int Gda45 = 2131099745;
    public static int Gda50 = 2131099746;
    public static int Gda55 = 2131099747;
    public static int Gda60 = 2131099748;
    public static int Gda65 = 2131099749;
    public static int Gda70 = 2131099750;
    public static int Gda75 = 2131099751;
    public static int Gda80 = 2131099752;
    public static int Gda85 = 2131099753;
    public static int Gda90 = 2131099754;
    public static int Gda95 = 2131099755;
    public static int Gla05 = 2131099756;
    public static int Gla10 = 2131099757;
    public static int Gla15 = 2131099758;
    public static int Gla20 = 2131099759;
    public static int Gla25 = 2131099760;
    public static int Gla30 = 2131099761;
    public static int Gla35 = 2131099762;
    public static int Gla40 = 2131099763;
    public static int Gla45 = 2131099764;
    public static int Gla50 = 2131099765;
    public static int Gla55 = 2131099766;
    public static int Gla60 = 2131099767;
    public static int Gla65 = 2131099768;
    public static int Gla70 = 2131099769;
    public static int Gla75 = 2131099770;
    public static int Gla80 = 2131099771;
    public static int Gla85 = 2131099772;
    public static int Gla90 = 2131099773;
    public static int Gla95 = 2131099774;

    /**
     * K0 and K100 both carry suffixed names, and ASCII ordering interleaves them with the plain
     * steps. K0 (2131099775) and K05 come first, then thirteen K0a names, then K10 (2131099790)
     * and K100 (2131099791), with K15 only at 2131099801. Values in the K series therefore do not
     * grow with the numeric part of the name: K100 is lower than K15.
     */
    public static int K0 = 2131099775;
    public static int K05 = 2131099776;
    public static int K0a10 = 2131099777;
    public static int K0a12 = 2131099778;
    public static int K0a15 = 2131099779;
    public static int K0a20 = 2131099780;
    public static int K0a27 = 2131099781;
    public static int K0a30 = 2131099782;
    public static int K0a38 = 2131099783;
    public static int K0a40 = 2131099784;
    public static int K0a44 = 2131099785;
    public static int K0a50 = 2131099786;
    public static int K0a60 = 2131099787;
    public static int K0a69 = 2131099788;
    public static int K0a87 = 2131099789;
    public static int K10 = 2131099790;
    public static int K100 = 2131099791;
    public static int K100a10 = 2131099792;
    public static int K100a15 = 2131099793;
    public static int K100a20 = 2131099794;
    public static int K100a25 = 2131099795;
    public static int K100a30 = 2131099796;
    public static int K100a33 = 2131099797;
    public static int K100a38 = 2131099798;
    public static int K100a44 = 2131099799;
    public static int K100a60 = 2131099800;
    public static int K15 = 2131099801;
    public static int K20 = 2131099802;
    public static int K25 = 2131099803;
    public static int K30 = 2131099804;
    /**
     * Here suffixed names alternate with plain ones: K30, K30a50, K35, K35a50, K40, K40a50 hold
     * 2131099804 to 2131099809. Each plain name between K30 and K45 therefore sits two above the
     * one before it, not one.
     */
    public static int K30a50 = 2131099805;
    public static int K35 = 2131099806;
    public static int K35a50 = 2131099807;
    public static int K40 = 2131099808;
    public static int K40a50 = 2131099809;
    public static int K45 = 2131099810;
    public static int K50 = 2131099811;
    public static int K50a38 = 2131099812;
    public static int K55 = 2131099813;
    public static int K60 = 2131099814;
    public static int K60a30 = 2131099815;
    public static int K60a80 = 2131099816;
    public static int K65 = 2131099817;
    public static int K70 = 2131099818;
    public static int K75 = 2131099819;
    public static int K80 = 2131099820;
    public static int K85 = 2131099821;
    public static int K90 = 2131099822;
    public static int K95 = 2131099823;
    /**
     * Kda05 at 2131099824 follows K95 at 2131099823. The da and la series of the K group, like
     * those of the other letters, take no suffixed names.
     */
    public static int Kda05 = 2131099824;
    public static int Kda10 = 2131099825;
    public static int Kda15 = 2131099826;
    public static int Kda20 = 2131099827;
    public static int Kda25 = 2131099828;
    public static int Kda30 = 2131099829;
    public static int Kda35 = 2131099830;
    public static int Kda40 = 2131099831;
    public static int Kda45 = 2131099832;
    public static int Kda50 = 2131099833;
    public static int Kda55 = 2131099834;
    public static int Kda60 = 2131099835;
    public static int Kda65 = 2131099836;
    public static int Kda70 = 2131099837;
    public static int Kda75 = 2131099838;
    public static int Kda80 = 2131099839;
    public static int Kda85 = 2131099840;
    public static int Kda90 = 2131099841;
    public static int Kda95 = 2131099842;
    public static int Kla05 = 2131099843;
    public static int Kla10 = 2131099844;
    public static int Kla15 = 2131099845;
    public static int Kla20 = 2131099846;
    public static int Kla25 = 2131099847;
    public static int Kla30 = 2131099848;
    public static int Kla35 = 2131099849;
    public static int Kla40 = 2131099850;
    public static int Kla45 = 2131099851;
    public static int Kla50 = 2131099852;
    public static int Kla55 = 2131099853;
    public static int Kla60 = 2131099854;
    public static int Kla65 = 2131099855;
    public static int Kla70 = 2131099856;
    public static int Kla75 = 2131099857;
    public static int Kla80 = 2131099858;
    public static int Kla85 = 2131099859;
    public static int Kla90 = 2131099860;
    public static int Kla95 = 2131099861;

    /**
     * O55 carries four suffixed names, O55a13 to O55a80, at 2131099873 to 2131099876. O60 is
     * therefore 15 above O05 (2131099862 to 2131099877): eleven plain steps plus the four O55a
     * names.
     */
    public static int O05 = 2131099862;
    public static int O10 = 2131099863;
    public static int O15 = 2131099864;
    public static int O20 = 2131099865;
    public static int O25 = 2131099866;
    public static int O30 = 2131099867;
    public static int O35 = 2131099868;
    public static int O40 = 2131099869;
    public static int O45 = 2131099870;
    public static int O50 = 2131099871;
    public static int O55 = 2131099872;
    public static int O55a13 = 2131099873;
    public static int O55a25 = 2131099874;
    public static int O55a30 = 2131099875;
    public static int O55a80 = 2131099876;
    public static int O60 = 2131099877;
    public static int O65 = 2131099878;
    public static int O70 = 2131099879;
    public static int O75 = 2131099880;
    public static int O80 = 2131099881;
    public static int O85 = 2131099882;
    public static int O90 = 2131099883;
    public static int O95 = 2131099884;
    /**
     * Oda05 at 2131099885 follows O95 at 2131099884 directly, and Ola95 at 2131099922 closes the O
     * group one below R05.
     */
    public static int Oda05 = 2131099885;
    public static int Oda10 = 2131099886;
    public static int Oda15 = 2131099887;
    public static int Oda20 = 2131099888;
    public static int Oda25 = 2131099889;
    public static int Oda30 = 2131099890;
    public static int Oda35 = 2131099891;
    public static int Oda40 = 2131099892;
    public static int Oda45 = 2131099893;
    public static int Oda50 = 2131099894;
    public static int Oda55 = 2131099895;
    public static int Oda60 = 2131099896;
    public static int Oda65 = 2131099897;
    public static int Oda70 = 2131099898;
    public static int Oda75 = 2131099899;
    public static int Oda80 = 2131099900;
    public static int Oda85 = 2131099901;
    public static int Oda90 = 2131099902;
    public static int Oda95 = 2131099903;
    public static int Ola05 = 2131099904;
    public static int Ola10 = 2131099905;
    public static int Ola15 = 2131099906;
    public static int Ola20 = 2131099907;
    public static int Ola25 = 2131099908;
    public static int Ola30 = 2131099909;
    public static int Ola35 = 2131099910;
    public static int Ola40 = 2131099911;
    public static int Ola45 = 2131099912;
    public static int Ola50 = 2131099913;
    public static int Ola55 = 2131099914;
    public static int Ola60 = 2131099915;
    public static int Ola65 = 2131099916;
    public static int Ola70 = 2131099917;
    public static int Ola75 = 2131099918;
    public static int Ola80 = 2131099919;
    public static int Ola85 = 2131099920;
    public static int Ola90 = 2131099921;
    public static int Ola95 = 2131099922;

    /**
     * R50, R55 and R60 carry three, two and one suffixed names. R65 holds 2131099941, eighteen
     * above R05 at 2131099923: twelve plain steps plus the six suffixed names.
     */
    public static int R05 = 2131099923;
    public static int R10 = 2131099924;
    public static int R15 = 2131099925;
    public static int R20 = 2131099926;
    public static int R25 = 2131099927;
    public static int R30 = 2131099928;
    public static int R35 = 2131099929;
    public static int R40 = 2131099930;
    public static int R45 = 2131099931;
    public static int R50 = 2131099932;
    public static int R50a15 = 2131099933;
    public static int R50a20 = 2131099934;
    public static int R50a80 = 2131099935;
    public static int R55 = 2131099936;
    public static int R55a15 = 2131099937;
    public static int R55a30 = 2131099938;
    public static int R60 = 2131099939;
    public static int R60a30 = 2131099940;
    public static int R65 = 2131099941;
    public static int R70 = 2131099942;
    public static int R75 = 2131099943;
    public static int R80 = 2131099944;
    public static int R85 = 2131099945;
    public static int R90 = 2131099946;
    public static int R95 = 2131099947;
    /**
     * Rda05 at 2131099948 through Rla95 at 2131099985 fill thirty-eight consecutive values,
     * nineteen da names and then nineteen la names, with no suffixed entries between them.
     */
    public static int Rda05 = 2131099948;
    public static int Rda10 = 2131099949;
    public static int Rda15 = 2131099950;
    public static int Rda20 = 2131099951;
    public static int Rda25 = 2131099952;
    public static int Rda30 = 2131099953;
    public static int Rda35 = 2131099954;
    public static int Rda40 = 2131099955;
    public static int Rda45 = 2131099956;
    public static int Rda50 = 2131099957;
    public static int Rda55 = 2131099958;
    public static int Rda60 = 2131099959;
    public static int Rda65 = 2131099960;
    public static int Rda70 = 2131099961;
    public static int Rda75 = 2131099962;
    public static int Rda80 = 2131099963;
    public static int Rda85 = 2131099964;
    public static int Rda90 = 2131099965;
    public static int Rda95 = 2131099966;
    public static int Rla05 = 2131099967;
    public static int Rla10 = 2131099968;
    public static int Rla15 = 2131099969;
    public static int Rla20 = 2131099970;
    public static int Rla25 = 2131099971;
    public static int Rla30 = 2131099972;
    public static int Rla35 = 2131099973;
    public static int Rla40 = 2131099974;
    public static int Rla45 = 2131099975;
    public static int Rla50 = 2131099976;
    public static int Rla55 = 2131099977;
    public static int Rla60 = 2131099978;
    public static int Rla65 = 2131099979;
    public static int Rla70 = 2131099980;
    public static int Rla75 = 2131099981;
    public static int Rla80 = 2131099982;
    public static int Rla85 = 2131099983;
    public static int Rla90 = 2131099984;
    public static int Rla95 = 2131099985;

    /**
     * Y65a80 and Y80a30 are the only suffixed names in the Y series. Y70 moves from 2131099999 to
     * 2131100000 with the step of one unchanged, so the run does not break at that digit rollover.
     */
    public static int Y05 = 2131099986;
    public static int Y10 = 2131099987;
    public static int Y15 = 2131099988;
    public static int Y20 = 2131099989;
    public static int Y25 = 2131099990;
    public static int Y30 = 2131099991;
    public static int Y35 = 2131099992;
    public static int Y40 = 2131099993;
    public static int Y45 = 2131099994;
    public static int Y50 = 2131099995;
    public static int Y55 = 2131099996;
    public static int Y60 = 2131099997;
    public static int Y65 = 2131099998;
    public static int Y65a80 = 2131099999;
    public static int Y70 = 2131100000;
    public static int Y75 = 2131100001;
    public static int Y80 = 2131100002;
    public static int Y80a30 = 2131100003;
    public static int Y85 = 2131100004;
    public static int Y90 = 2131100005;
    public static int Y95 = 2131100006;
    public static int Yda05 = 2131100007;
    public static int Yda10 = 2131100008;
    public static int Yda15 = 2131100009;
    public static int Yda20 = 2131100010;
    public static int Yda25 = 2131100011;
    public static int Yda30 = 2131100012;
    public static int Yda35 = 2131100013;
    public static int Yda40 = 2131100014;
    public static int Yda45 = 2131100015;
    public static int Yda50 = 2131100016;
    public static int Yda55 = 2131100017;
    public static int Yda60 = 2131100018;
    public static int Yda65 = 2131100019;
    public static int Yda70 = 2131100020;
    public static int Yda75 = 2131100021;
    public static int Yda80 = 2131100022;
    public static int Yda85 = 2131100023;
    public static int Yda90 = 2131100024;
    public static int Yda95 = 2131100025;
    /**
     * Yla05 to Yla95 hold 2131100026 to 2131100044, and Yla95 closes the letter groups. The next
     * field, _I20a30, is one higher.
     */
    public static int Yla05 = 2131100026;
    public static int Yla10 = 2131100027;
    public static int Yla15 = 2131100028;
    public static int Yla20 = 2131100029;
    public static int Yla25 = 2131100030;
    public static int Yla30 = 2131100031;
    public static int Yla35 = 2131100032;
    public static int Yla40 = 2131100033;
    public static int Yla45 = 2131100034;
    public static int Yla50 = 2131100035;
    public static int Yla55 = 2131100036;
    public static int Yla60 = 2131100037;
    public static int Yla65 = 2131100038;
    public static int Yla70 = 2131100039;
    public static int Yla75 = 2131100040;
    public static int Yla80 = 2131100041;
    public static int Yla85 = 2131100042;
    public static int Yla90 = 2131100043;
    public static int Yla95 = 2131100044;

    /**
     * A leading underscore sorts after every uppercase letter and before every lowercase one in
     * ASCII. That places _I20a30 right after Yla95 at 2131100045 and these eight underscore names
     * before accent_dark. _T70a30 at 2131100052 ends the unbroken run that began at A90, 405
     * values in all.
     */
    public static int _I20a30 = 2131100045;
    public static int _I50 = 2131100046;
    public static int _I50a80 = 2131100047;
    public static int _I60 = 2131100048;
    public static int _T50 = 2131100049;
    public static int _T50a80 = 2131100050;
    public static int _T70 = 2131100051;
    public static int _T70a30 = 2131100052;

    /**
     * Values jump here: accent_dark is 2131100078, twenty-six above _T70a30. Such jumps recur
     * below. accent_light is 2131100079, but the next field, action_bar_button_text_disabled_dark,
     * is 2131100082, and no field in this class holds 2131100080 or 2131100081. From this point,
     * counting from a neighbour does not give a field's value.
     */
    public static int accent_dark = 2131100078;
    public static int accent_light = 2131100079;

    /**
     * In this block each _light value is its _dark partner plus one, as with action_bar_dark at
     * 2131100086 and action_bar_light at 2131100087. That only holds where no other name sorts
     * between the two. The face, navigation_bar, list_section and token_color blocks further down
     * break it.
     */
    public static int action_bar_button_text_disabled_dark = 2131100082;
    public static int action_bar_button_text_disabled_light = 2131100083;
    public static int action_bar_button_text_enabled_dark = 2131100084;
    public static int action_bar_button_text_enabled_light = 2131100085;
    public static int action_bar_dark = 2131100086;
    public static int action_bar_light = 2131100087;

    /**
     * The banner and bottom_sheet names run with no skipped value from 2131100094 to 2131100107.
     * The blank lines in the source mark no numeric gap: banner_text_light is 2131100099 and
     * bottom_sheet_background_dark is 2131100100.
     */
    public static int banner_background_dark = 2131100094;
    public static int banner_background_light = 2131100095;
    public static int banner_icon_background_dark = 2131100096;
    public static int banner_icon_background_light = 2131100097;

    public static int banner_text_dark = 2131100098;
    public static int banner_text_light = 2131100099;

    public static int bottom_sheet_background_dark = 2131100100;
    public static int bottom_sheet_background_light = 2131100101;
    public static int bottom_sheet_divider_dark = 2131100102;
    public static int bottom_sheet_divider_light = 2131100103;
    public static int bottom_sheet_drag_handle_dark = 2131100104;
    public static int bottom_sheet_drag_handle_light = 2131100105;
    public static int bottom_sheet_icon_dark = 2131100106;
    public static int bottom_sheet_icon_light = 2131100107;

    /**
     * button_background_dark at 2131100118 is eleven above bottom_sheet_icon_light at 2131100107.
     * The ten values between them belong to no field in this class.
     */
    public static int button_background_dark = 2131100118;
    public static int button_background_light = 2131100119;

    /**
     * The blue and red borderless blocks share one shape: one value is skipped before each
     * text_disabled pair and before each text_normal pair. Blue pressed_light is 2131100123 and
     * blue text_disabled_dark is 2131100125; red pressed_light is 2131100135 and red
     * text_disabled_dark is 2131100137. Adding one to a pressed value gives a number no field
     * holds.
     */
    public static int button_borderless_blue_focused_dark = 2131100120;
    public static int button_borderless_blue_focused_light = 2131100121;
    public static int button_borderless_blue_pressed_dark = 2131100122;
    public static int button_borderless_blue_pressed_light = 2131100123;

    public static int button_borderless_blue_text_disabled_dark = 2131100125;
    public static int button_borderless_blue_text_disabled_light = 2131100126;

    public static int button_borderless_blue_text_normal_dark = 2131100128;
    public static int button_borderless_blue_text_normal_light = 2131100129;

    /**
     * The grey borderless text pair, 2131100130 and 2131100131, sits between the blue and red
     * blocks by sort order. It has no focused, pressed or disabled forms, unlike blue and red.
     */
    public static int button_borderless_grey_text_dark = 2131100130;
    public static int button_borderless_grey_text_light = 2131100131;

    public static int button_borderless_red_focused_dark = 2131100132;
    public static int button_borderless_red_focused_light = 2131100133;
    public static int button_borderless_red_pressed_dark = 2131100134;
    public static int button_borderless_red_pressed_light = 2131100135;

    public static int button_borderless_red_text_disabled_dark = 2131100137;
    public static int button_borderless_red_text_disabled_light = 2131100138;

    public static int button_borderless_red_text_normal_dark = 2131100140;
    public static int button_borderless_red_text_normal_light = 2131100141;

    /**
     * After button_filter_selected_light at 2131100145, two values are skipped before
     * button_filter_text_selected_dark at 2131100148. There is no button_filter_text_normal pair.
     */
    public static int button_filter_normal_dark = 2131100142;
    public static int button_filter_normal_light = 2131100143;
    public static int button_filter_selected_dark = 2131100144;
    public static int button_filter_selected_light = 2131100145;

    public static int button_filter_text_selected_dark = 2131100148;
    public static int button_filter_text_selected_light = 2131100149;

    /**
     * Outline pairs sit three apart, with one skipped value after each: blue disabled at
     * 2131100153 and 154, blue normal at 156 and 157, red disabled at 159 and 160, red normal at
     * 162 and 163. The next field, button_round_focused_dark, is at 165.
     */
    public static int button_outline_blue_disabled_dark = 2131100153;
    public static int button_outline_blue_disabled_light = 2131100154;

    public static int button_outline_blue_normal_dark = 2131100156;
    public static int button_outline_blue_normal_light = 2131100157;

    public static int button_outline_red_disabled_dark = 2131100159;
    public static int button_outline_red_disabled_light = 2131100160;

    public static int button_outline_red_normal_dark = 2131100162;
    public static int button_outline_red_normal_light = 2131100163;

    /**
     * The round button pairs are not evenly spaced. focused_dark is 2131100165 and normal_dark is
     * 2131100168, one value skipped between them, while pressed_dark at 2131100170 follows
     * normal_light directly.
     */
    public static int button_round_focused_dark = 2131100165;
    public static int button_round_focused_light = 2131100166;

    public static int button_round_normal_dark = 2131100168;
    public static int button_round_normal_light = 2131100169;

    public static int button_round_pressed_dark = 2131100170;
    public static int button_round_pressed_light = 2131100171;

    public static int button_selector_grey_dark = 2131100172;
    public static int button_selector_grey_light = 2131100173;

    /**
     * The solid black, blue, grey and red blocks each list disabled, focused, normal, pressed and
     * two text states, and most pairs are preceded by one skipped value. For black, disabled_dark
     * is 2131100175, normal_dark 180, text_disabled_dark 185 and text_normal_dark 188. Focused and
     * pressed pairs follow the pair before them directly.
     */
    public static int button_solid_black_disabled_dark = 2131100175;
    public static int button_solid_black_disabled_light = 2131100176;

    public static int button_solid_black_focused_dark = 2131100177;
    public static int button_solid_black_focused_light = 2131100178;

    public static int button_solid_black_normal_dark = 2131100180;
    public static int button_solid_black_normal_light = 2131100181;

    public static int button_solid_black_pressed_dark = 2131100182;
    public static int button_solid_black_pressed_light = 2131100183;

    public static int button_solid_black_text_disabled_dark = 2131100185;
    public static int button_solid_black_text_disabled_light = 2131100186;

    public static int button_solid_black_text_normal_dark = 2131100188;
    public static int button_solid_black_text_normal_light = 2131100189;

    public static int button_solid_blue_disabled_dark = 2131100191;
    public static int button_solid_blue_disabled_light = 2131100192;
    public static int button_solid_blue_focused_dark = 2131100193;
    public static int button_solid_blue_focused_light = 2131100194;

    public static int button_solid_blue_normal_dark = 2131100196;
    public static int button_solid_blue_normal_light = 2131100197;
    public static int button_solid_blue_pressed_dark = 2131100198;
    public static int button_solid_blue_pressed_light = 2131100199;

    public static int button_solid_blue_text_disabled_dark = 2131100201;
    public static int button_solid_blue_text_disabled_light = 2131100202;

    public static int button_solid_blue_text_normal_dark = 2131100204;
    public static int button_solid_blue_text_normal_light = 2131100205;

    /**
     * The grey solid set has no pressed pair, unlike black, blue and red. Grey normal_light at
     * 2131100213 is followed by a skipped value and then text_disabled_dark at 215. Code that
     * picks a pressed value by colour has no grey field to read.
     */
    public static int button_solid_grey_disabled_dark = 2131100207;
    public static int button_solid_grey_disabled_light = 2131100208;
    public static int button_solid_grey_focused_dark = 2131100209;
    public static int button_solid_grey_focused_light = 2131100210;

    public static int button_solid_grey_normal_dark = 2131100212;
    public static int button_solid_grey_normal_light = 2131100213;

    public static int button_solid_grey_text_disabled_dark = 2131100215;
    public static int button_solid_grey_text_disabled_light = 2131100216;

    public static int button_solid_grey_text_normal_dark = 2131100218;
    public static int button_solid_grey_text_normal_light = 2131100219;

    /**
     * button_solid_orange is the only button_solid name with neither _dark nor _light. It holds a
     * single value, 2131100220, placed by sort order between the grey and red blocks.
     */
    public static int button_solid_orange = 2131100220;

    public static int button_solid_red_disabled_dark = 2131100222;
    public static int button_solid_red_disabled_light = 2131100223;
    public static int button_solid_red_focused_dark = 2131100224;
    public static int button_solid_red_focused_light = 2131100225;

    public static int button_solid_red_normal_dark = 2131100227;
    public static int button_solid_red_normal_light = 2131100228;
    public static int button_solid_red_pressed_dark = 2131100229;
    public static int button_solid_red_pressed_light = 2131100230;

    public static int button_solid_red_text_disabled_dark = 2131100232;
    public static int button_solid_red_text_disabled_light = 2131100233;

    public static int button_solid_red_text_normal_dark = 2131100235;
    public static int button_solid_red_text_normal_light = 2131100236;

    /**
     * The two call_alert names carry no _dark or _light suffix and hold consecutive values
     * 2131100237 and 2131100238.
     */
    public static int call_alert_channel_color = 2131100237;
    public static int call_alert_user_color = 2131100238;

    /**
     * cameraTextBack and cameraTextFore sort before camera_button_add_disabled because 'T' (84) is
     * below '_' (95) in ASCII. That is why their values, 2131100241 and 2131100242, come first.
     */
    public static int cameraTextBack = 2131100241;
    public static int cameraTextFore = 2131100242;

    public static int camera_button_add_disabled = 2131100243;
    public static int camera_button_add_enabled = 2131100244;

    /**
     * The background and icon pairs run 2131100245 to 2131100248. camera_button_shadow follows
     * alone at 2131100249, with no partner.
     */
    public static int camera_button_background_dark = 2131100245;
    public static int camera_button_background_light = 2131100246;
    public static int camera_button_icon_dark = 2131100247;
    public static int camera_button_icon_light = 2131100248;

    public static int camera_button_shadow = 2131100249;

    public static int chip_button_focused_dark = 2131100254;
    public static int chip_button_focused_light = 2131100255;

    public static int chip_button_normal_dark = 2131100256;
    public static int chip_button_normal_light = 2131100257;
    public static int chip_button_pressed_dark = 2131100258;
    public static int chip_button_pressed_light = 2131100259;

    /**
     * contact_picture_background_dark at 2131100271 is twelve above chip_button_pressed_light at
     * 2131100259. The chip block has focused, normal and pressed pairs at 2131100254 to 2131100259
     * with nothing skipped inside it.
     */
    public static int contact_picture_background_dark = 2131100271;
    public static int contact_picture_background_light = 2131100272;
    public static int contact_picture_frame_dark = 2131100273;
    public static int contact_picture_frame_light = 2131100274;

    /**
     * control_panel_dark and control_panel_light stay adjacent at 2131100275 and 2131100276. After
     * "control_panel_", 'd' and 'l' both sort before 's', which puts the secondary pair after
     * them.
     */
    public static int control_panel_dark = 2131100275;
    public static int control_panel_light = 2131100276;
    public static int control_panel_secondary_dark = 2131100277;
    public static int control_panel_secondary_light = 2131100278;

    public static int counter_dark = 2131100279;
    public static int counter_light = 2131100280;

    /**
     * dialog_background_dark at 2131100321 is forty-one above counter_light at 2131100280, the
     * widest jump in the upper half of the class.
     */
    public static int dialog_background_dark = 2131100321;
    public static int dialog_background_light = 2131100322;

    public static int dialog_button_text_dark = 2131100323;
    public static int dialog_button_text_light = 2131100324;

    /**
     * dialog_button_text and dialog_button_text_normal are separate pairs with consecutive values
     * 2131100323 to 2131100326. The shorter names sort first because '_d' and '_l' come before
     * '_n'.
     */
    public static int dialog_button_text_normal_dark = 2131100325;
    public static int dialog_button_text_normal_light = 2131100326;

    /**
     * dispatch active and waiting pairs fill 2131100331 to 2131100334. Four values are skipped
     * before the error text pair at 2131100339 and 2131100340.
     */
    public static int dispatch_background_active_dark = 2131100331;
    public static int dispatch_background_active_light = 2131100332;

    public static int dispatch_background_waiting_dark = 2131100333;
    public static int dispatch_background_waiting_light = 2131100334;

    public static int dispatch_text_color_error_dark = 2131100339;
    public static int dispatch_text_color_error_light = 2131100340;

    /**
     * The elevation_shadow and two emergency pairs hold six consecutive values, 2131100341 to
     * 2131100346.
     */
    public static int elevation_shadow_dark = 2131100341;
    public static int elevation_shadow_light = 2131100342;
    public static int emergency_background_dark = 2131100343;
    public static int emergency_background_light = 2131100344;
    public static int emergency_countdown_dark = 2131100345;
    public static int emergency_countdown_light = 2131100346;

    public static int error_dark = 2131100349;
    public static int error_light = 2131100350;
    public static int error_text_color_dark = 2131100351;
    public static int error_text_color_light = 2131100352;

    /**
     * fab_ripple sorts between the large and small blocks because 'r' lies between 'l' and 's'.
     * One value is skipped before each normal pair (large at 2131100357, small at 2131100365) and
     * before the small block starts at 2131100362.
     */
    public static int fab_large_focused_dark = 2131100354;
    public static int fab_large_focused_light = 2131100355;
    public static int fab_large_normal_dark = 2131100357;
    public static int fab_large_normal_light = 2131100358;
    public static int fab_ripple_dark = 2131100359;
    public static int fab_ripple_light = 2131100360;

    public static int fab_small_focused_dark = 2131100362;
    public static int fab_small_focused_light = 2131100363;
    public static int fab_small_normal_dark = 2131100365;
    public static int fab_small_normal_light = 2131100366;

    public static int header_dark = 2131100369;
    public static int header_light = 2131100370;

    /**
     * history_missed_messages and history_new_messages are ordinary pairs. history_tint_black and
     * history_tint_white, at 2131100377 and 2131100378, carry colour words instead of _dark or
     * _light and are no pair in that sense.
     */
    public static int history_missed_messages_dark = 2131100373;
    public static int history_missed_messages_light = 2131100374;

    public static int history_new_messages_dark = 2131100375;
    public static int history_new_messages_light = 2131100376;
    public static int history_tint_black = 2131100377;
    public static int history_tint_white = 2131100378;

    /**
     * The ic_ block runs unbroken from 2131100379 to 2131100412 and mixes pairs with single names.
     * ic_black, ic_dark, ic_light and ic_white have no partner and sort among the coloured pairs,
     * so ic_blue_dark at 2131100382 follows ic_black at 2131100381.
     */
    public static int ic_appbar_dark = 2131100379;
    public static int ic_appbar_light = 2131100380;
    public static int ic_black = 2131100381;
    public static int ic_blue_dark = 2131100382;
    public static int ic_blue_light = 2131100383;
    public static int ic_blue_pastel_dark = 2131100384;
    public static int ic_blue_pastel_light = 2131100385;
    public static int ic_dark = 2131100386;
    public static int ic_green_dark = 2131100387;
    public static int ic_green_light = 2131100388;
    public static int ic_grey_dark = 2131100389;
    public static int ic_grey_light = 2131100390;
    public static int ic_light = 2131100391;
    public static int ic_orange_dark = 2131100392;
    public static int ic_orange_light = 2131100393;
    public static int ic_orange_pastel_dark = 2131100394;
    public static int ic_orange_pastel_light = 2131100395;
    public static int ic_primary_dark = 2131100396;
    public static int ic_primary_light = 2131100397;
    public static int ic_purple_dark = 2131100398;
    public static int ic_purple_light = 2131100399;
    public static int ic_red_dark = 2131100400;
    public static int ic_red_light = 2131100401;
    public static int ic_red_pastel_dark = 2131100402;
    public static int ic_red_pastel_light = 2131100403;
    public static int ic_secondary_dark = 2131100404;
    public static int ic_secondary_light = 2131100405;
    public static int ic_teal_dark = 2131100406;
    public static int ic_teal_light = 2131100407;
    public static int ic_white = 2131100408;
    public static int ic_yellow_dark = 2131100409;
    public static int ic_yellow_light = 2131100410;
    public static int ic_yellow_pastel_dark = 2131100411;
    public static int ic_yellow_pastel_light = 2131100412;
    /**
     * list_section_favorite sorts between list_section_dark and list_section_light. Here the
     * _light value is two above the _dark one (2131100417 and 2131100419), while list_divider and
     * list_highlighted_color stay adjacent.
     */
    public static int list_divider_dark = 2131100413;
    public static int list_divider_light = 2131100414;
    public static int list_highlighted_color_dark = 2131100415;
    public static int list_highlighted_color_light = 2131100416;
    public static int list_section_dark = 2131100417;
    public static int list_section_favorite = 2131100418;
    public static int list_section_light = 2131100419;
    public static int list_section_round_dark = 2131100420;
    public static int list_section_round_light = 2131100421;
    public static int list_section_round_text_dark = 2131100422;
    public static int list_section_round_text_light = 2131100423;
    public static int list_section_text_dark = 2131100424;
    public static int list_section_text_light = 2131100425;

    /**
     * map_circle_fill jumps to 2131100861, 436 above list_section_text_light at 2131100425. That
     * is the widest gap between neighbouring fields in this class.
     */
    public static int map_circle_fill = 2131100861;
    public static int map_circle_fill_opaque = 2131100862;
    /**
     * menu_backdrop at 2131101027 is 165 above map_circle_fill_opaque. It and the two map_circle
     * fields have no _dark or _light form.
     */
    public static int menu_backdrop = 2131101027;
    public static int menu_background_dark = 2131101028;
    public static int menu_background_light = 2131101029;

    /**
     * navigation_bar_dark is 2131101085 and navigation_bar_light is 2131101088, three above,
     * because both navigation_bar_divider names sort between them. The divider pair itself is
     * adjacent.
     */
    public static int navigation_bar_dark = 2131101085;
    public static int navigation_bar_divider_dark = 2131101086;
    public static int navigation_bar_divider_light = 2131101087;
    public static int navigation_bar_light = 2131101088;

    public static int notification_color = 2131101091;
    public static int notification_divider = 2131101092;
    public static int notification_icon = 2131101093;

    /**
     * The notification_ptt_ring names end in a state word (disabled, idle, playing, recording)
     * instead of _dark or _light, one value each from 2131101098 to 2131101101.
     */
    public static int notification_ptt_color_face = 2131101096;
    public static int notification_ptt_icon = 2131101097;
    public static int notification_ptt_ring_disabled = 2131101098;
    public static int notification_ptt_ring_idle = 2131101099;
    public static int notification_ptt_ring_playing = 2131101100;
    public static int notification_ptt_ring_recording = 2131101101;

    /**
     * Both onboarding names end in _dark and have no _light partner, so code choosing between the
     * two suffixes has nothing to read for light here.
     */
    public static int onboarding_blue_dark = 2131101102;
    public static int onboarding_green_dark = 2131101103;

    public static int overlay_background = 2131101104;
    public static int popover_annotation_color = 2131101105;
    public static int possible_result_points = 2131101106;

    /**
     * profile_foreground and profile_icon_background have no suffix and sort before the numbered
     * pairs. Backgrounds 1 to 7 and grey run 2131101119 to 2131101134; foregrounds run 2131101135
     * to 2131101150 in the same order. Background N dark plus 16 equals foreground N dark, for
     * example 2131101119 + 16 = 2131101135 for N = 1.
     */
    public static int profile_foreground = 2131101117;
    public static int profile_icon_background = 2131101118;
    public static int profile_icon_background_1_dark = 2131101119;
    public static int profile_icon_background_1_light = 2131101120;

    public static int profile_icon_background_2_dark = 2131101121;
    public static int profile_icon_background_2_light = 2131101122;
    public static int profile_icon_background_3_dark = 2131101123;
    public static int profile_icon_background_3_light = 2131101124;
    public static int profile_icon_background_4_dark = 2131101125;
    public static int profile_icon_background_4_light = 2131101126;

    public static int profile_icon_background_5_dark = 2131101127;
    public static int profile_icon_background_5_light = 2131101128;
    public static int profile_icon_background_6_dark = 2131101129;
    public static int profile_icon_background_6_light = 2131101130;
    public static int profile_icon_background_7_dark = 2131101131;
    public static int profile_icon_background_7_light = 2131101132;
    public static int profile_icon_background_grey_dark = 2131101133;
    public static int profile_icon_background_grey_light = 2131101134;

    public static int profile_icon_foreground_1_dark = 2131101135;
    public static int profile_icon_foreground_1_light = 2131101136;
    public static int profile_icon_foreground_2_dark = 2131101137;
    public static int profile_icon_foreground_2_light = 2131101138;
    public static int profile_icon_foreground_3_dark = 2131101139;
    public static int profile_icon_foreground_3_light = 2131101140;
    public static int profile_icon_foreground_4_dark = 2131101141;
    public static int profile_icon_foreground_4_light = 2131101142;

    public static int profile_icon_foreground_5_dark = 2131101143;
    public static int profile_icon_foreground_5_light = 2131101144;
    public static int profile_icon_foreground_6_dark = 2131101145;
    public static int profile_icon_foreground_6_light = 2131101146;
    public static int profile_icon_foreground_7_dark = 2131101147;
    public static int profile_icon_foreground_7_light = 2131101148;
    public static int profile_icon_foreground_grey_dark = 2131101149;
    public static int profile_icon_foreground_grey_light = 2131101150;

    public static int ptt_button_edge_normal_dark = 2131101151;
    public static int ptt_button_edge_normal_light = 2131101152;

    public static int ptt_button_edge_pressed_dark = 2131101153;
    public static int ptt_button_edge_pressed_light = 2131101154;

    /**
     * Dark and light are split here: ptt_button_face_dark is 2131101155 and ptt_button_face_light
     * is 2131101158, with the focused pair between them, because "face_dark" < "face_focused" <
     * "face_light" in ASCII. The pressed pair follows at 2131101159 and 2131101160.
     */
    public static int ptt_button_face_dark = 2131101155;
    public static int ptt_button_face_focused_dark = 2131101156;
    public static int ptt_button_face_focused_light = 2131101157;
    public static int ptt_button_face_light = 2131101158;
    public static int ptt_button_face_pressed_dark = 2131101159;
    public static int ptt_button_face_pressed_light = 2131101160;
    public static int ptt_button_icon_disabled_dark = 2131101161;
    public static int ptt_button_icon_disabled_light = 2131101162;
    public static int ptt_button_icon_normal_dark = 2131101163;
    public static int ptt_button_icon_normal_light = 2131101164;
    public static int ptt_button_icon_pressed_dark = 2131101165;
    public static int ptt_button_icon_pressed_light = 2131101166;

    /**
     * The ring names list five states, disabled, ready, receiving, sending and translating, each
     * as an adjacent pair from 2131101167 to 2131101176. The small ring series repeats the same
     * five states in the same order from 2131101195.
     */
    public static int ptt_button_ring_disabled_dark = 2131101167;
    public static int ptt_button_ring_disabled_light = 2131101168;
    public static int ptt_button_ring_ready_dark = 2131101169;
    public static int ptt_button_ring_ready_light = 2131101170;
    public static int ptt_button_ring_receiving_dark = 2131101171;
    public static int ptt_button_ring_receiving_light = 2131101172;
    public static int ptt_button_ring_sending_dark = 2131101173;
    public static int ptt_button_ring_sending_light = 2131101174;
    public static int ptt_button_ring_translating_dark = 2131101175;
    public static int ptt_button_ring_translating_light = 2131101176;

    public static int ptt_button_shadow_normal_dark = 2131101177;
    public static int ptt_button_shadow_normal_light = 2131101178;

    public static int ptt_button_shadow_pressed_dark = 2131101179;
    public static int ptt_button_shadow_pressed_light = 2131101180;

    public static int ptt_button_signal_level_dark = 2131101181;
    public static int ptt_button_signal_level_light = 2131101182;
    /**
     * The small face block splits like the large one: ptt_button_small_face_dark is 2131101183 and
     * ptt_button_small_face_light is 2131101186, with the focused pair between them.
     */
    public static int ptt_button_small_face_dark = 2131101183;
    public static int ptt_button_small_face_focused_dark = 2131101184;
    public static int ptt_button_small_face_focused_light = 2131101185;
    public static int ptt_button_small_face_light = 2131101186;
    public static int ptt_button_small_face_pressed_dark = 2131101187;
    public static int ptt_button_small_face_pressed_light = 2131101188;

    public static int ptt_button_small_icon_disabled_dark = 2131101189;
    public static int ptt_button_small_icon_disabled_light = 2131101190;
    public static int ptt_button_small_icon_normal_dark = 2131101191;
    public static int ptt_button_small_icon_normal_light = 2131101192;
    public static int ptt_button_small_icon_pressed_dark = 2131101193;
    public static int ptt_button_small_icon_pressed_light = 2131101194;
    public static int ptt_button_small_ring_disabled_dark = 2131101195;
    public static int ptt_button_small_ring_disabled_light = 2131101196;
    public static int ptt_button_small_ring_ready_dark = 2131101197;
    public static int ptt_button_small_ring_ready_light = 2131101198;

    public static int ptt_button_small_ring_receiving_dark = 2131101199;
    public static int ptt_button_small_ring_receiving_light = 2131101200;
    public static int ptt_button_small_ring_sending_dark = 2131101201;
    public static int ptt_button_small_ring_sending_light = 2131101202;
    public static int ptt_button_small_ring_translating_dark = 2131101203;
    public static int ptt_button_small_ring_translating_light = 2131101204;
    public static int ptt_button_small_shadow_normal_dark = 2131101205;

    public static int ptt_button_small_shadow_normal_light = 2131101206;
    public static int ptt_button_small_shadow_pressed_dark = 2131101207;
    public static int ptt_button_small_shadow_pressed_light = 2131101208;

    /**
     * The volume indicator, ring and text pairs run 2131101209 to 2131101214. result_view follows
     * at 2131101215 as a single name with no suffix.
     */
    public static int ptt_button_volume_indicator_dark = 2131101209;
    public static int ptt_button_volume_indicator_light = 2131101210;
    public static int ptt_button_volume_ring_dark = 2131101211;
    public static int ptt_button_volume_ring_light = 2131101212;
    public static int ptt_button_volume_text_dark = 2131101213;
    public static int ptt_button_volume_text_light = 2131101214;
    public static int result_view = 2131101215;

    public static int screen_background_dark = 2131101218;
    public static int screen_background_light = 2131101219;
    public static int screen_background_weak_dark = 2131101220;
    public static int screen_background_weak_light = 2131101221;
    public static int screen_foreground_dark = 2131101222;
    public static int screen_foreground_light = 2131101223;

    /**
     * Among the selector pairs, one value is skipped before each pressed pair and before the
     * foreground block. Background focused_dark is 2131101229 and pressed_dark is 2131101232.
     * Selected pairs follow pressed pairs directly.
     */
    public static int selector_background_focused_dark = 2131101229;
    public static int selector_background_focused_light = 2131101230;

    public static int selector_background_pressed_dark = 2131101232;
    public static int selector_background_pressed_light = 2131101233;
    public static int selector_background_selected_dark = 2131101234;
    public static int selector_background_selected_light = 2131101235;

    public static int selector_foreground_focused_dark = 2131101237;
    public static int selector_foreground_focused_light = 2131101238;

    public static int selector_foreground_pressed_dark = 2131101240;
    public static int selector_foreground_pressed_light = 2131101241;
    public static int selector_foreground_selected_dark = 2131101242;
    public static int selector_foreground_selected_light = 2131101243;
    public static int send_link_banner_background_dark = 2131101244;
    public static int send_link_banner_background_light = 2131101245;
    /**
     * Status pairs for available, busy, offline and solo fill 2131101246 to 2131101253.
     * status_text at 2131101254 is single.
     */
    public static int status_available_dark = 2131101246;
    public static int status_available_light = 2131101247;

    public static int status_busy_dark = 2131101248;
    public static int status_busy_light = 2131101249;
    public static int status_offline_dark = 2131101250;
    public static int status_offline_light = 2131101251;
    public static int status_solo_dark = 2131101252;
    public static int status_solo_light = 2131101253;
    public static int status_text = 2131101254;

    /**
     * The tab, talk_panel and talk_screen names hold adjacent pairs from 2131101261 to 2131101270.
     * talk_screen_header_highlight sorts before talk_screen_tab_divider.
     */
    public static int tab_decor_dark = 2131101261;
    public static int tab_decor_light = 2131101262;
    public static int tab_flag_dark = 2131101263;
    public static int tab_flag_light = 2131101264;
    public static int talk_panel_dark = 2131101265;
    public static int talk_panel_light = 2131101266;
    public static int talk_screen_header_highlight_dark = 2131101267;
    public static int talk_screen_header_highlight_light = 2131101268;

    public static int talk_screen_tab_divider_dark = 2131101269;
    public static int talk_screen_tab_divider_light = 2131101270;
    /**
     * In the text_ block, skipped values differ by place: one after text_link_light (2131101279 to
     * 2131101281), two after primary_enabled_light (2131101284 to 2131101287), and three after
     * secondary_enabled_light (2131101290 to 2131101294).
     */
    public static int text_alert_dark = 2131101274;
    public static int text_alert_light = 2131101275;
    public static int text_content_dark = 2131101276;
    public static int text_content_light = 2131101277;
    public static int text_link_dark = 2131101278;
    public static int text_link_light = 2131101279;
    public static int text_primary_disabled_dark = 2131101281;
    public static int text_primary_disabled_light = 2131101282;

    public static int text_primary_enabled_dark = 2131101283;
    public static int text_primary_enabled_light = 2131101284;
    public static int text_secondary_disabled_dark = 2131101287;
    public static int text_secondary_disabled_light = 2131101288;
    public static int text_secondary_enabled_dark = 2131101289;

    public static int text_secondary_enabled_light = 2131101290;
    public static int text_tertiary_dark = 2131101294;
    public static int text_tertiary_light = 2131101295;
    public static int toast_back_color_dark = 2131101296;
    public static int toast_back_color_light = 2131101297;
    public static int toast_text_color_dark = 2131101298;
    public static int toast_text_color_light = 2131101299;
    /**
     * token_color_primary_dark_solid sorts between token_color_primary_dark and
     * token_color_primary_light, so the primary pair sits two apart (2131101300 and 2131101302).
     * The secondary and tertiary pairs have no _solid form and are adjacent.
     */
    public static int token_color_primary_dark = 2131101300;
    public static int token_color_primary_dark_solid = 2131101301;

    public static int token_color_primary_light = 2131101302;
    public static int token_color_primary_light_solid = 2131101303;
    public static int token_color_secondary_dark = 2131101304;
    public static int token_color_secondary_light = 2131101305;
    public static int token_color_tertiary_dark = 2131101306;
    public static int token_color_tertiary_light = 2131101307;
    public static int view_background_dark = 2131101314;
    public static int view_background_light = 2131101315;
    public static int view_divider_dark = 2131101316;
    public static int view_divider_light = 2131101317;

    /**
     * The three viewfinder names carry no suffix and hold consecutive values 2131101318 to
     * 2131101320, between the view_ pairs and the warning pair.
     */
    public static int viewfinder_frame = 2131101318;
    public static int viewfinder_laser = 2131101319;
    public static int viewfinder_mask = 2131101320;

    public static int warning_dark = 2131101321;
    public static int warning_light = 2131101322;

    /**
     * The widget names carry no _dark or _light suffix, and the state words in them (inactive,
     * normal, receiving, sending) form no pairs. widget_normal_bk_work sits between
     * widget_normal_bk and widget_normal_text by sort order, and widget_sending_bk closes the
     * class at 2131101329.
     */
    public static int widget_inactive_text = 2131101323;
    public static int widget_normal_bk = 2131101324;
    public static int widget_normal_bk_work = 2131101325;
    public static int widget_normal_text = 2131101326;
    public static int widget_receiving_bk = 2131101327;

    public static int widget_secondary_text = 2131101328;
    public static int widget_sending_bk = 2131101329;
}
