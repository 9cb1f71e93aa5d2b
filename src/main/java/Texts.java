/**
 * Screen texts of the game as plain string tables. Every rowsX table is indexed
 * [row][language] with the languages 0 English, 1 Spanish, 2 Brazilian Portuguese,
 * 3 Bengali and 4 Arabic. captions is indexed by language only. Digits stay ASCII in
 * every language. In the long texts a space is a possible line break and '\n' forces one.
 */
public class Texts {

    // Language list: each language's own name in its own script.
    public static final String[] captions = {
        "English",
        "Español",
        "Português (Brasil)",
        "বাংলা",
        "العربية"
    };

    // Door screen prompt: 0 keys, 1 touch.
    public static final String[][] hints = {
        { "Press 5 to continue", "Pulsa 5 para continuar", "Aperte 5 para continuar",
          "চালিয়ে যেতে 5 চাপুন", "اضغط 5 للمتابعة" },
        { "Touch the screen to continue", "Toca la pantalla para seguir", "Toque na tela para continuar",
          "চালিয়ে যেতে স্ক্রিন স্পর্শ করুন", "المس الشاشة للمتابعة" }
    };

    // Main menu rows.
    public static final String[][] rowsB = {
        { "Play", "Jugar", "Jogar", "খেলুন", "العب" },
        { "Options", "Opciones", "Opções", "সেটিংস", "الخيارات" },
        { "Help", "Ayuda", "Ajuda", "সাহায্য", "المساعدة" },
        { "Credits", "Créditos", "Créditos", "ক্রেডিট", "فريق العمل" },
        { "Exit", "Salir", "Sair", "প্রস্থান", "خروج" }
    };

    // Options: sound settings, language list.
    public static final String[][] rowsC = {
        { "Sound", "Sonido", "Som", "শব্দ", "الصوت" },
        { "Language", "Idioma", "Idioma", "ভাষা", "اللغة" }
    };

    // Help pages: 0-2 titles, 3 goal, 4 key controls, 5 fighting rules, 6 touch controls.
    public static final String[][] rowsD = {
        { "Goal", "Objetivo", "Objetivo", "লক্ষ্য", "الهدف" },
        { "Controls", "Controles", "Controles", "নিয়ন্ত্রণ", "التحكم" },
        { "Fighting", "Combate", "Combate", "লড়াই", "القتال" },
        {
            "3 zones of 3 acts; act 3 has a boss. Green bar: energy. "
                + "Break containers for items: +14 or +42 energy. "
                + "Rank a (best) to e: be fast, combo, avoid hits.",
            "3 zonas de 3 actos; en el acto 3, un jefe. Barra verde: energía. "
                + "Rompe cajas: objetos de +14 o +42. "
                + "Rango de a (mejor) a e: rapidez, combos, pocos golpes.",
            "3 zonas de 3 atos; no ato 3, um chefe. Barra verde: energia. "
                + "Quebre caixas: os itens dão +14 ou +42. "
                + "Nota de a (melhor) a e: rapidez, combos, poucos golpes.",
            "3টি এলাকা, প্রতিটিতে 3টি পর্ব; পর্ব 3-এ থাকে বস। সবুজ বার: এনার্জি। "
                + "বাক্স ভেঙে আইটেম নিন: +14 বা +42 এনার্জি। "
                + "গ্রেড a (সেরা) থেকে e: দ্রুত খেলুন, কম্বো করুন, আঘাত এড়ান।",
            "3 مناطق في كل منها 3 فصول، وفي الفصل 3 زعيم. الشريط الأخضر: الطاقة. "
                + "حطم الصناديق لتحصل على عناصر تمنح 14 أو 42 طاقة. "
                + "التقدير من a (الأفضل) إلى e."
        },
        {
            "2/4/6/8: move\n1/3/7/9: diagonal\nTap a direction twice: dash\n5: attack\n"
                + "Left softkey: special\nRight softkey: pause",
            "2/4/6/8: mover\n1/3/7/9: diagonal\nDirección dos veces: embestida\n5: atacar\n"
                + "Softkey izq.: especial\nSoftkey der.: pausa",
            "2/4/6/8: mover\n1/3/7/9: diagonal\nDireção duas vezes: investida\n5: atacar\n"
                + "Softkey esq.: especial\nSoftkey dir.: pausa",
            "2/4/6/8: চলাচল\n1/3/7/9: কোনাকুনি\nএকই দিকে দ্রুত দুবার: ড্যাশ\n5: আক্রমণ\n"
                + "বাম সফটকি: বিশেষ আক্রমণ\nডান সফটকি: বিরতি",
            "2/4/6/8: الحركة\n1/3/7/9: قطريا\nالاتجاه مرتين بسرعة: اندفاع\n5: هجوم\n"
                + "المفتاح الأيسر: هجوم خاص\nالمفتاح الأيمن: إيقاف مؤقت"
        },
        {
            "Orange stamina bar: heavy hit. Yellow: light hit. "
                + "Hits fill the blue gauge; when full, fire the special. "
                + "Combo 20+: more damage. 40+: energy refills.",
            "Resistencia naranja: golpe fuerte; amarilla: ligero. "
                + "Tus golpes llenan la barra azul; llena, usa el especial. "
                + "Combo 20+: más daño. 40+: recuperas energía.",
            "Resistência laranja: golpe forte. Amarela: golpe leve. "
                + "Acertar enche a barra azul; cheia, solte o especial. "
                + "Combo 20+: mais dano. 40+: a energia se recarrega.",
            "স্ট্যামিনা বার কমলা: ভারী আঘাত; হলুদ: হালকা আঘাত। "
                + "আঘাতে নীল বার ভরে; পূর্ণ হলে বিশেষ আক্রমণ করুন। "
                + "কম্বো 20+: বেশি ক্ষতি। 40+: এনার্জি ফিরে আসে।",
            "شريط التحمل برتقالي: ضربة قوية، أصفر: ضربة خفيفة. "
                + "ضرباتك تملأ الشريط الأزرق، وعند امتلائه أطلق الهجوم الخاص. "
                + "كومبو 20 فأكثر: ضرر أكبر. 40 فأكثر: تتجدد الطاقة."
        },
        {
            "Pad (bottom left): move; push twice fast: dash. "
                + "Attack button: bottom right. Special: above it, when its gauge is full. "
                + "Pause: top right.",
            "Pad (abajo izq.): mover; dos veces rápido: embestida. "
                + "Ataque: abajo der. Especial: encima, con la barra llena. "
                + "Pausa: arriba der.",
            "Direcional (embaixo à esq.): mover; duas vezes rápido: investida. "
                + "Ataque: embaixo à dir. Especial: acima dele, com a barra cheia. "
                + "Pausa: em cima à dir.",
            "প্যাড (নিচে বামে): চলাচল; দ্রুত দুবার: ড্যাশ। "
                + "আক্রমণ বোতাম: নিচে ডানে। বিশেষ: তার উপরে, বার পূর্ণ হলে। "
                + "বিরতি: উপরে ডানে।",
            "لوحة الحركة (أسفل اليسار): الحركة، ومرتين بسرعة: اندفاع. "
                + "زر الهجوم: أسفل اليمين. الزر الخاص فوقه عند امتلاء الشريط. "
                + "الإيقاف: أعلى اليمين."
        }
    };

    // Credits: four centred lines.
    public static final String[][] rowsE = {
        { "Credits", "Créditos", "Créditos", "ক্রেডিট", "فريق العمل" },
        { "Programming & design", "Programación y diseño", "Programação e design",
          "প্রোগ্রামিং ও ডিজাইন", "البرمجة والتصميم" },
        { "Placeholder art", "Arte provisional", "Arte provisória",
          "অস্থায়ী গ্রাফিক্স", "رسومات مؤقتة" },
        { "Version 1.0 (2026)", "Versión 1.0 (2026)", "Versão 1.0 (2026)",
          "সংস্করণ 1.0 (2026)", "الإصدار 1.0 (2026)" }
    };

    // Exit confirm: 0 question, 1 no, 2 yes (1 and 2 also on the sound prompt).
    public static final String[][] rowsF = {
        { "Exit the game?", "¿Salir del juego?", "Sair do jogo?", "খেলা থেকে বের হবেন?", "الخروج من اللعبة؟" },
        { "No", "No", "Não", "না", "لا" },
        { "Yes", "Sí", "Sim", "হ্যাঁ", "نعم" }
    };

    // Sound prompt title.
    public static final String[][] rowsG = {
        { "Enable sound?", "¿Activar sonido?", "Ativar o som?", "শব্দ চালু করবেন?", "تشغيل الصوت؟" }
    };

    // Sound settings: 0 title, 1 sound on/off, 2 unreachable row, 3 volume (30 px at most).
    public static final String[][] rowsH = {
        { "Audio", "Audio", "Áudio", "অডিও", "الصوتيات" },
        { "Sound", "Sonido", "Som", "শব্দ", "الصوت" },
        { "Effects", "Efectos", "Efeitos", "ইফেক্ট", "المؤثرات" },
        { "Vol.", "Vol.", "Vol.", "ভলিউম", "الشدة" }
    };

    // Saved game: 0 continue, 1 new game, 2 no, 3 unused title, 4 erase warning, 5 yes.
    public static final String[][] rowsI = {
        { "Continue", "Continuar", "Continuar", "চালিয়ে যান", "متابعة" },
        { "New game", "Nueva partida", "Novo jogo", "নতুন খেলা", "لعبة جديدة" },
        { "No", "No", "Não", "না", "لا" },
        { "Saved game", "Partida guardada", "Jogo salvo", "সংরক্ষিত খেলা", "لعبة محفوظة" },
        { "A new game erases your saved progress. Continue?",
          "Una partida nueva borra tu progreso guardado. ¿Seguir?",
          "Um novo jogo apaga seu progresso salvo. Continuar?",
          "নতুন খেলা শুরু করলে সংরক্ষিত অগ্রগতি মুছে যাবে। চালিয়ে যাবেন?",
          "اللعبة الجديدة تمحو تقدمك المحفوظ. هل تتابع؟" },
        { "Yes", "Sí", "Sim", "হ্যাঁ", "نعم" }
    };

    // Character select: 0 title (Portuguese is split after char 11), 1-3 stat labels,
    // 4-6 names of Rusla, Roberto and Max Fireheart.
    public static final String[][] rowsJ = {
        { "Choose your fighter", "Elige tu luchador", "Escolha seu lutador",
          "আপনার যোদ্ধা বেছে নিন", "اختر مقاتلك" },
        { "Power", "Fuerza", "Força", "শক্তি", "القوة" },
        { "Speed", "Velocidad", "Velocidade", "গতি", "السرعة" },
        { "Technique", "Técnica", "Técnica", "কৌশল", "المهارة" },
        { "RUSLA", "RUSLA", "RUSLA", "রুসলা", "روسلا" },
        { "ROBERTO", "ROBERTO", "ROBERTO", "রবার্তো", "روبرتو" },
        { "MAX FIREHEART", "MAX FIREHEART", "MAX FIREHEART", "ম্যাক্স ফায়ারহার্ট", "ماكس فايرهارت" }
    };

    // Pause menu: resume, sound settings, quit to the main menu.
    public static final String[][] rowsK = {
        { "Resume", "Continuar", "Continuar", "চালিয়ে যান", "استئناف" },
        { "Sound", "Sonido", "Som", "শব্দ", "الصوت" },
        { "Main menu", "Ir al menú", "Ir ao menu", "মূল মেনু", "القائمة" }
    };

    // Stage texts: 0 act cleared, 1 boss beaten, 2 key prompt, 3-5 zone names,
    // 6-8 zone subtitles, 9 act prefix (the number is appended), 10 touch prompt.
    public static final String[][] rowsL = {
        { "Act clear!", "¡Acto superado!", "Ato concluído!", "পর্ব শেষ!", "اكتمل الفصل!" },
        { "Boss defeated!", "¡Jefe derrotado!", "Chefe derrotado!", "বস পরাজিত!", "سقط الزعيم!" },
        { "Press 5 to continue", "Pulsa 5 para continuar", "Aperte 5 para continuar",
          "চালিয়ে যেতে 5 চাপুন", "اضغط 5 للمتابعة" },
        { "The Harbor", "El Puerto", "O Porto", "বন্দর", "الميناء" },
        { "Steelworks", "La Acería", "A Siderúrgica", "ইস্পাত কারখানা", "مصنع الصلب" },
        { "Old Town", "Casco Viejo", "Cidade Velha", "পুরনো শহর", "المدينة القديمة" },
        { "Smugglers' docks", "Muelles del contrabando", "Cais dos contrabandistas",
          "চোরাকারবারিদের ঘাট", "أرصفة المهربين" },
        { "Factory district", "Barrio de fábricas", "Bairro das fábricas",
          "কারখানা এলাকা", "حي المصانع" },
        { "Syndicate stronghold", "Fortaleza del Sindicato", "Fortaleza do Sindicato",
          "সিন্ডিকেটের ঘাঁটি", "معقل العصابة" },
        { "ACT ", "ACTO ", "ATO ", "পর্ব ", "الفصل " },
        { "Touch the screen to continue", "Toca la pantalla para seguir", "Toque na tela para continuar",
          "চালিয়ে যেতে স্ক্রিন স্পর্শ করুন", "المس الشاشة للمتابعة" }
    };

    // Defeat: 0 message, 1 key prompt, 2 continue question, 3 yes (retry), 4 no (main menu).
    public static final String[][] rowsM = {
        { "Knocked out!", "¡Fuera de combate!", "Nocaute!", "আপনি হেরে গেছেন!", "لقد خسرت!" },
        { "Press 5 to continue", "Pulsa 5 para continuar", "Aperte 5 para continuar",
          "চালিয়ে যেতে 5 চাপুন", "اضغط 5 للمتابعة" },
        { "Continue?", "¿Continuar?", "Continuar?", "চালিয়ে যাবেন?", "هل تتابع؟" },
        { "Yes", "Sí", "Sim", "হ্যাঁ", "نعم" },
        { "No", "No", "Não", "না", "لا" }
    };

    // Combo display in play: 0 label below 20, 1 label from 20, 2 bonus from 20
    // (more damage), 3 bonus from 40 (energy refills).
    public static final String[][] rowsN = {
        { "Combo", "Combo", "Combo", "কম্বো", "كومبو" },
        { "Super combo", "Supercombo", "Supercombo", "সুপার কম্বো", "كومبو خارق" },
        { "Attack up", "Más daño", "Mais dano", "আক্রমণ বেড়েছে", "هجوم أقوى" },
        { "Energy regen", "Recupera energía", "Recupera energia", "এনার্জি ফিরছে", "تجدد الطاقة" }
    };

    // Act results headings: best combo, time, hits taken, rank.
    public static final String[][] rowsO = {
        { "Max combo", "Combo máximo", "Combo máximo", "সর্বোচ্চ কম্বো", "أعلى كومبو" },
        { "Time", "Tiempo", "Tempo", "সময়", "الوقت" },
        { "Hits taken", "Golpes recibidos", "Golpes sofridos", "প্রাপ্ত আঘাত", "الضربات المتلقاة" },
        { "Rank", "Rango", "Nota", "গ্রেড", "التقدير" }
    };

    // Quit confirm from the pause menu: 0 question, 1 no, 2 yes.
    public static final String[][] rowsP = {
        { "Quit to main menu?", "¿Volver al menú?", "Voltar ao menu?", "মূল মেনুতে ফিরবেন?", "العودة إلى القائمة؟" },
        { "No", "No", "Não", "না", "لا" },
        { "Yes", "Sí", "Sim", "হ্যাঁ", "نعم" }
    };

    // Story intro: 0-2 bios of Rusla, Roberto and Max Fireheart, 3 closing page,
    // 4 opening caption, 5 story page.
    public static final String[][] rowsQ = {
        {
            "Rusla grew up hauling crates on the harbor docks. She hits harder than anyone "
                + "and never backs down. When the Syndicate burned her father's boat, she swore "
                + "to drive the gangs out.",
            "Rusla creció cargando cajas en los muelles del puerto. Golpea más fuerte que nadie "
                + "y nunca retrocede. Cuando el Sindicato quemó el barco de su padre, juró echar "
                + "a sus bandas del puerto.",
            "Rusla cresceu carregando caixas no cais do porto. Ela bate mais forte que qualquer "
                + "um e nunca recua. Quando o Sindicato queimou o barco do pai dela, jurou expulsar "
                + "as gangues do porto.",
            "রুসলা বন্দরের ঘাটে মালের বাক্স টেনে বড় হয়েছে। তার ঘুষির জোর সবার চেয়ে বেশি, "
                + "আর সে কখনো পিছু হটে না। সিন্ডিকেট তার বাবার নৌকা পুড়িয়ে দেওয়ার পর সে শপথ "
                + "নিয়েছে, বন্দর থেকে ওদের তাড়াবেই।",
            "نشأت روسلا وهي تحمل الصناديق على أرصفة الميناء. ضرباتها أقوى من ضربات الجميع، "
                + "ولا تتراجع أبدا. عندما أحرقت العصابة قارب والدها، أقسمت أن تطرد رجالها "
                + "من الميناء."
        },
        {
            "Roberto worked nights at the steelworks until the Syndicate seized it. He is the "
                + "fastest fighter in the city and strikes twice before a thug can blink. Now he "
                + "wants his district back.",
            "Roberto trabajaba de noche en la acería hasta que el Sindicato la tomó. Es el "
                + "luchador más rápido: golpea dos veces antes de que un matón parpadee. Quiere "
                + "recuperar su barrio.",
            "Roberto trabalhava à noite na siderúrgica até o Sindicato tomá-la. É o lutador "
                + "mais rápido da cidade e bate duas vezes antes que um capanga pisque. Agora "
                + "ele quer seu bairro de volta.",
            "সিন্ডিকেট দখল করার আগে রবার্তো ইস্পাত কারখানায় রাতের পালায় কাজ করত। সে শহরের "
                + "সবচেয়ে দ্রুত যোদ্ধা; গুন্ডারা চোখের পলক ফেলার আগেই দুবার আঘাত করে। এখন সে "
                + "নিজের এলাকা ফেরত চায়।",
            "كان روبرتو يعمل ليلا في مصنع الصلب حتى استولت عليه العصابة. إنه أسرع مقاتل في "
                + "المدينة، يضرب مرتين قبل أن يرمش خصمه. والآن يريد استعادة حيه."
        },
        {
            "Max Fireheart is a veteran street fighter from the old town. Calm and precise, he "
                + "wastes no move. The Syndicate made his streets its stronghold, and Max will "
                + "settle the score.",
            "Max Fireheart, veterano de las peleas callejeras del casco viejo, es sereno y "
                + "preciso: no malgasta un golpe. El Sindicato tomó sus calles, y Max va a ajustar "
                + "cuentas.",
            "Max Fireheart é um veterano das lutas de rua da cidade velha. Calmo e preciso, não "
                + "desperdiça nenhum movimento. O Sindicato transformou suas ruas tranquilas em "
                + "fortaleza, e Max vai acertar as contas.",
            "ম্যাক্স ফায়ারহার্ট পুরনো শহরের এক অভিজ্ঞ রাস্তার যোদ্ধা। শান্ত আর নিখুঁত, তার "
                + "একটি চালও বৃথা যায় না। সিন্ডিকেট তার শান্ত গলিগুলোকে নিজেদের ঘাঁটি বানিয়েছে, "
                + "আর ম্যাক্স এবার হিসাব মেটাবে।",
            "ماكس فايرهارت مقاتل شوارع مخضرم من المدينة القديمة. هادئ ودقيق، لا يضيع حركة "
                + "واحدة. حولت العصابة شوارعه الهادئة إلى معقل لها، وماكس عازم على تصفية الحساب."
        },
        {
            "Choose a fighter and battle through two zones held by the gangs. Your own home "
                + "comes last, guarded by the toughest boss of all. Good luck!",
            "Elige un luchador y atraviesa dos zonas en manos de las bandas. Tu hogar llega al "
                + "final, custodiado por el jefe más duro de todos. ¡Suerte!",
            "Escolha um lutador e atravesse duas zonas dominadas pelas gangues. Sua própria "
                + "casa vem por último, guardada pelo chefe mais difícil de todos. Boa sorte!",
            "একজন যোদ্ধা বেছে নিন আর গুন্ডাদের দখলে থাকা দুটি এলাকা পার হন। সবশেষে আসবে "
                + "আপনার নিজের এলাকা, যেখানে পাহারায় আছে সবচেয়ে কঠিন বস। শুভকামনা!",
            "اختر مقاتلا واعبر منطقتين تسيطر عليهما العصابة. موطنك يأتي في النهاية، ويحرسه "
                + "أقوى زعيم على الإطلاق. حظا موفقا!"
        },
        {
            "Three fighters. One city.",
            "Tres héroes. Una ciudad.",
            "Três lutadores. Uma cidade.",
            "তিন যোদ্ধা, এক শহর।",
            "ثلاثة مقاتلين، مدينة واحدة."
        },
        {
            "The Syndicate's gangs rule the harbor, the steelworks and the old town. Nobody "
                + "walks the streets at night. Rusla, Roberto and Max have had enough. Zone by "
                + "zone, they will take the city back.",
            "Las bandas del Sindicato dominan el puerto, la acería y el casco viejo. De noche "
                + "nadie sale a la calle. Rusla, Roberto y Max ya dijeron basta. Zona a zona, "
                + "recuperarán la ciudad.",
            "As gangues do Sindicato dominam o porto, a siderúrgica e a cidade velha. À noite, "
                + "ninguém sai às ruas. Rusla, Roberto e Max cansaram. Zona por zona, eles vão "
                + "retomar a cidade.",
            "সিন্ডিকেটের গুন্ডারা বন্দর, ইস্পাত কারখানা আর পুরনো শহর দখল করে আছে। রাতে কেউ "
                + "রাস্তায় বের হয় না। রুসলা, রবার্তো আর ম্যাক্সের ধৈর্যের বাঁধ ভেঙেছে। এলাকা "
                + "ধরে ধরে তারা শহর ফিরিয়ে আনবে।",
            "رجال العصابة يسيطرون على الميناء ومصنع الصلب والمدينة القديمة، ولا أحد يخرج إلى "
                + "الشوارع ليلا. لقد طفح الكيل بروسلا وروبرتو وماكس، وسيستعيدون المدينة "
                + "منطقة تلو الأخرى."
        }
    };

    // Endings, scrolled up the screen, at most 500 characters each:
    // 0 Rusla, 1 Max Fireheart, 2 Roberto.
    public static final String[][] rowsR = {
        {
            "The last Syndicate boss splashes into the harbor, and the docks fall silent. Then "
                + "the cheering starts. Fishermen return to their boats, and the cranes swing "
                + "again, this time for honest work. Rusla stands at the end of the pier where her "
                + "father's boat once lay. She has no time for speeches: tomorrow she starts "
                + "building him a new one, plank by plank. The harbor is free, and everyone knows "
                + "whose fists made it so.\n\nTHE END",
            "El último jefe del Sindicato cae al agua del puerto y los muelles se quedan en "
                + "silencio. Entonces estallan los vítores. Los pescadores vuelven a sus barcos y "
                + "las grúas se mueven de nuevo, esta vez para un trabajo honrado. Rusla está al "
                + "final del muelle donde estaba el barco de su padre. No tiene tiempo para "
                + "discursos: mañana empezará a construirle uno nuevo, tabla a tabla. El puerto "
                + "es libre, y todos saben qué puños lo lograron.\n\nFIN",
            "O último chefe do Sindicato cai na água do porto, e o cais fica em silêncio. Então "
                + "começam os aplausos. Os pescadores voltam aos barcos e os guindastes se movem "
                + "de novo, agora para um trabalho honesto. Rusla fica na ponta do píer onde ficava "
                + "o barco do pai. Não tem tempo para discursos: amanhã começa a construir um novo "
                + "para ele, tábua por tábua. O porto está livre, e todos sabem de quem são os "
                + "punhos que o libertaram.\n\nFIM",
            "সিন্ডিকেটের শেষ বস বন্দরের জলে ছিটকে পড়ে, আর ঘাট নিস্তব্ধ হয়ে যায়। তারপর শুরু হয় "
                + "উল্লাস। জেলেরা নৌকায় ফেরে, ক্রেনগুলো আবার ঘোরে, এবার সৎ কাজের জন্য। যেখানে "
                + "একসময় বাবার নৌকা বাঁধা থাকত, জেটির সেই মাথায় দাঁড়িয়ে আছে রুসলা। বক্তৃতার সময় "
                + "তার নেই: কাল থেকেই সে তক্তা জুড়ে জুড়ে বাবার জন্য নতুন নৌকা বানাবে। বন্দর এখন "
                + "মুক্ত, আর সবাই জানে কার ঘুষির জোরে।\n\nসমাপ্ত",
            "يسقط آخر زعماء العصابة في مياه الميناء، ويعم الصمت الأرصفة. ثم تنطلق الهتافات. "
                + "يعود الصيادون إلى قواربهم، وتدور الرافعات من جديد، لكن لعمل شريف هذه المرة. "
                + "تقف روسلا عند طرف الرصيف حيث كان قارب والدها راسيا. لا وقت لديها للخطب: غدا "
                + "ستبدأ ببناء قارب جديد له، لوحا بعد لوح. الميناء حر الآن، والجميع يعرف بأي "
                + "قبضتين تحرر.\n\nالنهاية"
        },
        {
            "In the old town, the Syndicate's stronghold goes dark. Its boss lies beaten on the "
                + "same street where Max learned to fight as a boy. One by one, neighbors open "
                + "their shutters and step outside. Max Fireheart only nods, ties his gloves "
                + "together and walks home. The old town is quiet again, the good kind of quiet. "
                + "In a backyard nearby, a new generation of fighters is already training."
                + "\n\nTHE END",
            "En el casco viejo, la fortaleza del Sindicato se queda a oscuras. Su jefe yace "
                + "derrotado en la misma calle donde Max aprendió a pelear de niño. Uno a uno, los "
                + "vecinos abren las persianas y salen. Max Fireheart solo asiente, ata sus guantes "
                + "y vuelve a casa. El casco viejo vuelve a estar en paz. En "
                + "un patio cercano, una nueva generación de luchadores ya está entrenando."
                + "\n\nFIN",
            "Na cidade velha, a fortaleza do Sindicato se apaga. O chefe está caído na mesma rua "
                + "onde Max aprendeu a lutar quando menino. Um a um, os vizinhos abrem as janelas "
                + "e saem de casa. Max Fireheart apenas acena com a cabeça, amarra as luvas e volta "
                + "para casa. A cidade velha está em paz outra vez, daquela paz boa. Num quintal "
                + "ali perto, uma nova geração de lutadores já está treinando.\n\nFIM",
            "পুরনো শহরে সিন্ডিকেটের ঘাঁটির আলো নিভে যায়। যে গলিতে ছোটবেলায় ম্যাক্স লড়াই "
                + "শিখেছিল, সেখানেই পড়ে আছে পরাজিত বস। একে একে প্রতিবেশীরা জানালা খুলে বাইরে "
                + "আসে। ম্যাক্স ফায়ারহার্ট শুধু মাথা নাড়ে, দস্তানা দুটো বেঁধে নিয়ে বাড়ির পথ ধরে। "
                + "পুরনো শহর আবার শান্ত, সেই ভালো রকমের শান্তি। কাছের এক উঠোনে নতুন প্রজন্মের "
                + "যোদ্ধারা এর মধ্যেই অনুশীলন শুরু করেছে।\n\nসমাপ্ত",
            "في المدينة القديمة، تنطفئ أضواء معقل العصابة. زعيمها ملقى مهزوما في الشارع نفسه "
                + "الذي تعلم فيه ماكس القتال صغيرا. يفتح الجيران نوافذهم واحدا تلو الآخر "
                + "ويخرجون. يكتفي ماكس فايرهارت بإيماءة، ويربط قفازيه معا ويعود إلى بيته. عاد "
                + "الهدوء إلى المدينة القديمة، الهدوء الجميل. وفي فناء قريب، بدأ جيل جديد من "
                + "المقاتلين تدريبه بالفعل.\n\nالنهاية"
        },
        {
            "The furnaces of the steelworks roar back to life. With its last boss beaten, the "
                + "Syndicate has nothing left in the city. Roberto clocks in for the night shift "
                + "as if nothing happened, but his coworkers know better: they saw a blur take "
                + "down a whole gang. The factory district sleeps safely now, and Roberto is "
                + "still the fastest man on the line.\n\nTHE END",
            "Los hornos de la acería vuelven a rugir. Con su último jefe derrotado, al Sindicato "
                + "no le queda nada en la ciudad. Roberto ficha en el turno de noche como si nada, "
                + "pero sus compañeros saben la verdad: vieron un rayo tumbar a toda una banda. El "
                + "barrio de fábricas duerme tranquilo, y Roberto sigue siendo el más rápido de la "
                + "cadena.\n\nFIN",
            "Os fornos da siderúrgica voltam a rugir. Com o último chefe derrotado, o Sindicato "
                + "não tem mais nada na cidade. Roberto bate o ponto no turno da noite como se "
                + "nada fosse, mas os colegas sabem a verdade: viram um raio derrubar uma gangue "
                + "inteira. O bairro das fábricas dorme em paz, e Roberto continua sendo o mais "
                + "rápido da linha.\n\nFIM",
            "ইস্পাত কারখানার চুল্লিগুলো আবার গর্জে ওঠে। শেষ বস হেরে যাওয়ায় শহরে সিন্ডিকেটের "
                + "আর কিছুই রইল না। রবার্তো এমনভাবে রাতের পালায় হাজিরা দেয় যেন কিছুই ঘটেনি, "
                + "কিন্তু সহকর্মীরা সত্যিটা জানে: তারা দেখেছে এক ঝলক বিদ্যুৎ গোটা দলকে ধরাশায়ী "
                + "করেছে। কারখানা এলাকা এখন নিশ্চিন্তে ঘুমায়, আর রবার্তো এখনো লাইনের সবচেয়ে "
                + "দ্রুত মানুষ।\n\nসমাপ্ত",
            "تعود أفران مصنع الصلب إلى الهدير. بهزيمة آخر زعمائها، لم يبق للعصابة شيء في "
                + "المدينة. يسجل روبرتو حضوره في الوردية الليلية وكأن شيئا لم يحدث، لكن زملاءه "
                + "يعرفون الحقيقة: رأوا برقا يطيح بعصابة كاملة. ينام حي المصانع الآن بأمان، وما "
                + "زال روبرتو أسرع رجل على خط الإنتاج.\n\nالنهاية"
        }
    };
}
