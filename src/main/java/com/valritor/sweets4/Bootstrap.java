/*
 * A single long init call writes static fields of other classes and returns the Bootstrap. The
 * steps run in a fixed order: codec values, URL-escape tables, shared services, language lists,
 * shop and reward numbers, store links, sound slots and ad timing, every localized text table, and
 * last the restore of the saved game. Each localized table has ten entries, or ten rows in the
 * two-dimensional ones, so a new language needs an entry in every table and in both language
 * lists.
 */
package com.valritor.sweets4;

/**
 * Sets the values the game reads and never assigns elsewhere: services, language tables, shop and
 * reward tables, and the per-language texts (index = language id: 0 en, 1 es, 2 ru, 3 fr, 4 it,
 * 5 de, 6 pt, 7 zh, 8 ja, 9 ko). Engine.initialize runs it before the app's onCreate.
 */
class Bootstrap {

	/**
	 * Each call builds new arrays and objects, so a second call replaces everything the first one
	 * set.
	 */
	public final Bootstrap init() {
		// 26 upper-case letters, 26 lower-case letters, 10 digits, '+' and '/' give the 64 six-bit
		// values in order: 'A' stands for 0 and '/' for 63.
		Base64Codec.alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		Base64Codec.decodeTable = Util.emptyInts;
		IntArrayCipher.key = "com.valritor.sweets4";
		QuickSorter.defaultComparator = new MixedComparator().init();
		// Query values are escaped for URLs: "%" first, so the later escapes keep their own "%".
		StringReplacer.fromStrings = new String[] {"%"};
		// '%25' is the escape for '%' itself, so '5%' becomes '5%25'.
		StringReplacer.toStrings = new String[] {"%25"};
		// Pairs go by index, so ' ' maps to '%20' and '&' maps to '%26', and 'a b&c' becomes
		// 'a%20b%26c'. These are the characters that split or end a query string.
		StringReplacer.fromReserved = new String[] {" ", "&", "=", "?", "#", "+"};
		StringReplacer.toReserved = new String[] {"%20", "%26", "%3D", "%3F", "%23", "%2B"};
		// JSON punctuation: '{"a":1}' becomes '%7B%22a%22%3A1%7D'.
		StringReplacer.extraFrom = new String[] {"\"", "{", "}", ":", ","};
		StringReplacer.extraTo = new String[] {"%22", "%7B", "%7D", "%3A", "%2C"};

		Globals.images = new ImageCache().reset();
		// Saved data is loaded before everything below that may read it, including the restore at
		// the end.
		Globals.saveData = SaveData.load();
		// The saved sound and music switches and volumes are in force from the start.
		Globals.sounds = new SoundEffects().self().load();
		Globals.notifier = new Notifier();
		// A drag starts after 2% of the screen width.
		Globals.dragThreshold = Engine.getScreenWidth() * 0.02f;

		// Language codes (also the device-locale match) and puzzle file names.
		Globals.languageCodes = new String[] {"en", "es", "ru", "fr", "it", "de", "pt", "zh", "ja", "ko"};
		// File names line up with languageCodes by index: code 'ru' at index 2 pairs with
		// 'russian'.
		Globals.languageFileNames = new String[] {"english", "spanish", "russian", "french", "italian", "german", "portuguese", "chinese", "japanese", "korean"};
		// All ten languages start enabled.
		GameState.languageEnabled = new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		// One level count per language, all zero at this point.
		GameState.levelCounts = new int[10];
		GameState.puzzleWords = new SortedStringMap().setup();

		// Shop: product ids, coins, and prices (numbers; they are also the revenue reported).
		GameState.wordKeys = new String[] {"com.valritor.sweets4.coins1", "com.valritor.sweets4.coins2", "com.valritor.sweets4.coins3", "com.valritor.sweets4.coins4"};
		// Billing looks up a product with GameState.indexOfWord and getWordValue, so entry i here
		// belongs to wordKeys[i]. coins3 at index 2 gives 1200 coins.
		GameState.wordValues = new int[] {200, 500, 1200, 3000};
		// Coins per price unit rise with the pack: 200 for 0.99 is about 202, and 3000 for 7.99 is
		// about 375.
		GameState.optionNames = new String[] {"0.99", "1.99", "3.99", "7.99"};
		// Coins a revealed word costs, and coins a finished level pays, by level (the last repeats).
		GameState.hintPrices = new int[] {10, 15, 20, 25, 30};
		// At the first entries a level pays 20 and a revealed word costs 10, so one level buys two
		// reveals. At the last entries, 50 buys one 30-coin reveal with 20 left over.
		GameState.levelAwards = new int[] {20, 25, 30, 40, 50};
		// The remote config may replace these: starting coins, hours between coin bonuses, bonus coins.
		GameState.startCoins = 100;
		// 24 hours, which makes one bonus a day unless the remote config changes it.
		GameState.bonusHours = 24;
		// Each bonus is 25 coins, a quarter of the 100 starting coins.
		GameState.bonusCoins = 25;

		// Indexed by GameContext.storeId.
		GameContext.storeUrls = new String[] {"", "market://details?id="};
		// Index 1 holds the package id. Index 0 is an empty string in storeUrls, appIds and
		// prefixes alike.
		GameContext.appIds = new String[] {"", "com.valritor.sweets4"};
		// prefixes matches storeUrls entry for entry.
		GameContext.prefixes = new String[] {"", "market://details?id="};
		// Sound slots as GameLauncher.loadSounds loads them.
		GameContext.clickSound = 0;
		// The slot numbers have gaps (0, 1, 4, 6, 9); they are positions in the load order, not a
		// dense range.
		GameContext.selectSound = 1;
		GameContext.soundTile = 4;
		GameContext.coinSound = 6;
		GameContext.wordSound = 9;
		GameContext.adFrequency = 3;
		GameContext.firstAdIn = 2;
		// The countdown starts from firstAdIn (2), not from adFrequency (3).
		GameContext.adCountdown = GameContext.firstAdIn;
		GameContext.networkAds = true;
		GameContext.ratingMode = 0;
		// Every Texts table from here on holds ten strings in language-id order. Only
		// emailSavedText, resetSent, signUpDone, rateRewardFormat and titleTemplates contain %1,
		// and titleTemplates also contains %2.
		Texts.badgeCaption = new String[] {"Free coins", "Monedas gratis", "Бесплатные монеты", "Pièces gratuites", "Monete gratis", "Gratis-Münzen", "Moedas grátis", "免费金币", "無料コイン", "무료 코인"};
		Texts.bonus = new String[] {"Bonus word!", "¡Palabra extra!", "Бонусное слово!", "Mot bonus !", "Parola bonus!", "Bonuswort!", "Palavra bônus!", "额外单词！", "ボーナス単語！", "보너스 단어!"};
		Texts.bonusTitle = new String[] {"Bonus", "Bono", "Бонус", "Bonus", "Bonus", "Bonus", "Bônus", "奖励", "ボーナス", "보너스"};
		Texts.buttonText = new String[] {"Claim", "Reclamar", "Забрать", "Récupérer", "Riscatta", "Abholen", "Resgatar", "领取", "受け取る", "받기"};
		Texts.captions = new String[] {"Answer", "Responder", "Ответить", "Répondre", "Rispondi", "Antworten", "Responder", "回答", "答える", "답하기"};
		Texts.checkboxLabel = new String[] {"Send me news by email", "Envíame novedades por correo", "Присылать новости на почту", "M'envoyer les nouvelles par e-mail", "Inviami novità via email", "Neuigkeiten per E-Mail erhalten", "Receber novidades por e-mail", "通过邮件接收新闻", "メールでお知らせを受け取る", "이메일로 소식 받기"};
		Texts.closeButton = new String[] {"Close", "Cerrar", "Закрыть", "Fermer", "Chiudi", "Schließen", "Fechar", "关闭", "閉じる", "닫기"};
		Texts.coinsLabel = new String[] {"coins", "monedas", "монет", "pièces", "monete", "Münzen", "moedas", "金币", "コイン", "코인"};
		Texts.emailButtonText = new String[] {"Save email", "Guardar correo", "Сохранить почту", "Enregistrer l'e-mail", "Salva email", "E-Mail speichern", "Salvar e-mail", "保存邮箱", "メールを保存", "이메일 저장"};
		Texts.emailLabel = new String[] {"Email", "Correo", "Почта", "E-mail", "Email", "E-Mail", "E-mail", "邮箱", "メール", "이메일"};
		Texts.emailPromptText = new String[] {"Add your email to keep your account safe.", "Añade tu correo para proteger tu cuenta.", "Укажите почту, чтобы защитить аккаунт.", "Ajoutez votre e-mail pour protéger votre compte.", "Aggiungi la tua email per proteggere l'account.", "Gib deine E-Mail an, um dein Konto zu schützen.", "Adicione seu e-mail para proteger sua conta.", "添加邮箱以保护你的账户。", "アカウントを守るためにメールを登録してください。", "계정을 보호하려면 이메일을 추가하세요."};
		// %1 marks where a value is put into the text.
		Texts.emailSavedText = new String[] {"Email saved: %1", "Correo guardado: %1", "Почта сохранена: %1", "E-mail enregistré : %1", "Email salvata: %1", "E-Mail gespeichert: %1", "E-mail salvo: %1", "邮箱已保存：%1", "メールを保存しました：%1", "이메일 저장됨: %1"};
		Texts.emailTaken = new String[] {"This email is already in use.", "Este correo ya está en uso.", "Эта почта уже занята.", "Cet e-mail est déjà utilisé.", "Questa email è già in uso.", "Diese E-Mail wird bereits verwendet.", "Este e-mail já está em uso.", "该邮箱已被使用。", "このメールは使用済みです。", "이미 사용 중인 이메일입니다."};
		Texts.errorText = new String[] {"Something went wrong.", "Algo salió mal.", "Что-то пошло не так.", "Une erreur est survenue.", "Qualcosa è andato storto.", "Etwas ist schiefgelaufen.", "Algo deu errado.", "出了点问题。", "問題が発生しました。", "문제가 발생했습니다."};
		Texts.firstParts = new String[] {"Sign in to save your progress.", "Inicia sesión para guardar tu progreso.", "Войдите, чтобы сохранить прогресс.", "Connectez-vous pour sauvegarder.", "Accedi per salvare i progressi.", "Melde dich an, um zu speichern.", "Entre para salvar seu progresso.", "登录以保存进度。", "ログインして進行状況を保存。", "로그인하여 진행 상황을 저장하세요."};
		Texts.forgotPassword = new String[] {"Forgot password?", "¿Olvidaste la contraseña?", "Забыли пароль?", "Mot de passe oublié ?", "Password dimenticata?", "Passwort vergessen?", "Esqueceu a senha?", "忘记密码？", "パスワードを忘れた？", "비밀번호를 잊으셨나요?"};
		Texts.headerText = new String[] {"A bonus is waiting for you:", "Tienes un bono esperando:", "Вас ждёт бонус:", "Un bonus vous attend :", "Ti aspetta un bonus:", "Ein Bonus wartet auf dich:", "Um bônus espera por você:", "有一份奖励等你领取：", "ボーナスが届いています：", "보너스가 기다리고 있어요:"};
		Texts.install = new String[] {"Install", "Instalar", "Установить", "Installer", "Installa", "Installieren", "Instalar", "安装", "インストール", "설치"};
		Texts.invalidEmail = new String[] {"Invalid email.", "Correo no válido.", "Неверная почта.", "E-mail invalide.", "Email non valida.", "Ungültige E-Mail.", "E-mail inválido.", "邮箱无效。", "無効なメールです。", "잘못된 이메일입니다."};
		// Each language is named in its own script, so this list reads the same whichever language
		// is active.
		Texts.languageNames = new String[] {"English", "Español", "Русский", "Français", "Italiano", "Deutsch", "Português", "中文", "日本語", "한국어"};
		Texts.languageNotice = new String[] {"Loading the game...", "Cargando el juego...", "Загрузка игры...", "Chargement du jeu...", "Caricamento del gioco...", "Spiel wird geladen...", "Carregando o jogo...", "正在加载游戏...", "ゲームを読み込み中...", "게임을 불러오는 중..."};
		// Pairs with rightButtonLabel: the left button logs in and the right one signs up.
		Texts.leftButtonLabel = new String[] {"Log in", "Entrar", "Войти", "Connexion", "Accedi", "Anmelden", "Entrar", "登录", "ログイン", "로그인"};
		Texts.levelSelectText = new String[] {"Keep your progress on every device.", "Conserva tu progreso en todos tus dispositivos.", "Сохраняйте прогресс на всех устройствах.", "Gardez votre progression sur tous vos appareils.", "Conserva i progressi su ogni dispositivo.", "Behalte deinen Fortschritt auf jedem Gerät.", "Mantenha seu progresso em todos os aparelhos.", "在所有设备上保留进度。", "すべての端末で進行状況を保存。", "모든 기기에서 진행 상황을 유지하세요."};
		// This is close to titles below but worded differently in several languages, for example
		// French 'Sauvegardez' here and 'Sauvegarder' there. Both need editing when the wording
		// should match.
		Texts.levelSelectTitle = new String[] {"Save your progress", "Guarda tu progreso", "Сохраните прогресс", "Sauvegardez", "Salva i progressi", "Fortschritt sichern", "Salve seu progresso", "保存进度", "進行状況を保存", "진행 상황 저장"};
		Texts.loginFailed = new String[] {"Login failed.", "Error al iniciar sesión.", "Не удалось войти.", "Échec de la connexion.", "Accesso non riuscito.", "Anmeldung fehlgeschlagen.", "Falha no login.", "登录失败。", "ログインに失敗しました。", "로그인 실패."};
		// Matches leftButtonLabel in English, but not in Spanish ('Iniciar sesión' here, 'Entrar'
		// there).
		Texts.loginTitle = new String[] {"Log in", "Iniciar sesión", "Вход", "Connexion", "Accedi", "Anmelden", "Entrar", "登录", "ログイン", "로그인"};
		Texts.moreButtonLabel = new String[] {"More", "Más", "Ещё", "Plus", "Altro", "Mehr", "Mais", "更多", "もっと見る", "더 보기"};
		Texts.noValueText = new String[] {"Free", "Gratis", "Даром", "Gratuit", "Gratis", "Gratis", "Grátis", "免费", "無料", "무료"};
		Texts.passwordLabel = new String[] {"Password", "Contraseña", "Пароль", "Mot de passe", "Password", "Passwort", "Senha", "密码", "パスワード", "비밀번호"};
		Texts.passwordMissing = new String[] {"Enter a password.", "Introduce una contraseña.", "Введите пароль.", "Entrez un mot de passe.", "Inserisci una password.", "Gib ein Passwort ein.", "Digite uma senha.", "请输入密码。", "パスワードを入力してください。", "비밀번호를 입력하세요."};
		Texts.pauseAd = new String[] {"No ads for a while after you install.", "Sin anuncios durante un tiempo al instalar.", "После установки реклама исчезнет на время.", "Pas de pub pendant un moment après l'installation.", "Niente pubblicità per un po' dopo l'installazione.", "Nach der Installation eine Weile keine Werbung.", "Sem anúncios por um tempo após instalar.", "安装后暂时无广告。", "インストールするとしばらく広告なし。", "설치하면 잠시 광고가 없습니다."};
		// A word such as 'Only' that goes before a price.
		Texts.pricePrefix = new String[] {"Only", "Solo", "Всего", "Seulement", "Solo", "Nur", "Só", "仅需", "わずか", "단"};
		Texts.privacyButtonLabel = new String[] {"Privacy policy", "Privacidad", "Конфиденциальность", "Confidentialité", "Privacy", "Datenschutz", "Privacidade", "隐私政策", "プライバシー", "개인정보 처리방침"};
		Texts.privacyText = new String[] {"Your account keeps your progress safe. Read how we handle your data.", "Tu cuenta guarda tu progreso. Lee cómo tratamos tus datos.", "Аккаунт хранит ваш прогресс. Узнайте, как мы обращаемся с данными.", "Votre compte garde votre progression. Voyez comment nous traitons vos données.", "Il tuo account salva i progressi. Leggi come trattiamo i tuoi dati.", "Dein Konto sichert deinen Fortschritt. Lies, wie wir mit Daten umgehen.", "Sua conta guarda seu progresso. Veja como tratamos seus dados.", "账户会保存你的进度。了解我们如何处理你的数据。", "アカウントが進行状況を守ります。データの扱いをご確認ください。", "계정이 진행 상황을 지켜줍니다. 데이터 처리 방식을 확인하세요."};
		Texts.privacyTitle = new String[] {"Account", "Cuenta", "Аккаунт", "Compte", "Account", "Konto", "Conta", "账户", "アカウント", "계정"};
		// These are the same ten words as the first column of hintButtonCaptions. The two are
		// separate arrays, so changing one leaves the other as it was.
		Texts.hintCaption = new String[] {"Hint", "Pista", "Подсказка", "Indice", "Aiuto", "Tipp", "Dica", "提示", "ヒント", "힌트"};
		// Together with the next two tables, these are titles for error, notice and success
		// messages about purchases.
		Texts.purchaseErrorTitle = new String[] {"Error", "Error", "Ошибка", "Erreur", "Errore", "Fehler", "Erro", "错误", "エラー", "오류"};
		Texts.purchaseNoticeTitle = new String[] {"Notice", "Aviso", "Внимание", "Info", "Avviso", "Hinweis", "Aviso", "提示", "お知らせ", "알림"};
		Texts.purchaseSuccessTitle = new String[] {"Thank you!", "¡Gracias!", "Спасибо!", "Merci !", "Grazie!", "Danke!", "Obrigado!", "谢谢！", "ありがとう！", "감사합니다!"};
		Texts.rateButton = new String[] {"Rate us", "Valóranos", "Оценить", "Noter", "Valutaci", "Bewerten", "Avaliar", "评分", "評価する", "평가하기"};
		Texts.rateMessage = new String[] {"Enjoying the game? Rate it in the store.", "¿Te gusta el juego? Valóralo en la tienda.", "Нравится игра? Оцените её в магазине.", "Le jeu vous plaît ? Notez-le dans la boutique.", "Ti piace il gioco? Valutalo nello store.", "Gefällt dir das Spiel? Bewerte es im Store.", "Gostou do jogo? Avalie na loja.", "喜欢这个游戏吗？去商店评分吧。", "ゲームは楽しいですか？ストアで評価してください。", "게임이 재미있나요? 스토어에서 평가해 주세요."};
		Texts.rateMessageSuffix = new String[] {"", "", "", "", "", "", "", "", "", ""};
		// Most entries start with a space; the Chinese and Japanese ones do not, since those
		// languages put no space between sentences.
		Texts.rateRewardFormat = new String[] {" Get %1 coins!", " ¡Gana %1 monedas!", " Получите %1 монет!", " Gagnez %1 pièces !", " Ricevi %1 monete!", " Erhalte %1 Münzen!", " Ganhe %1 moedas!", "获得%1金币！", "%1コインもらえます！", " %1 코인을 받으세요!"};
		Texts.collectBonusMessages = new String[] {"Tap to collect your bonus!", "¡Toca para recoger tu bono!", "Нажмите, чтобы забрать бонус!", "Touchez pour prendre votre bonus !", "Tocca per ritirare il bonus!", "Tippe, um deinen Bonus zu holen!", "Toque para pegar seu bônus!", "点击领取奖励！", "タップしてボーナスを受け取ろう！", "탭하여 보너스를 받으세요!"};
		// Where %1 goes depends on the language: at the end in English, at the start in Japanese.
		Texts.resetSent = new String[] {"A reset link was sent to %1.", "Enviamos un enlace a %1.", "Ссылка для сброса отправлена на %1.", "Un lien a été envoyé à %1.", "Link inviato a %1.", "Ein Link wurde an %1 gesendet.", "Enviamos um link para %1.", "重置链接已发送至%1。", "%1 にリセットリンクを送りました。", "%1(으)로 재설정 링크를 보냈습니다."};
		Texts.rewardTexts = new String[] {"Daily bonus", "Bono diario", "Ежедневный бонус", "Bonus du jour", "Bonus giornaliero", "Tagesbonus", "Bônus diário", "每日奖励", "デイリーボーナス", "일일 보너스"};
		Texts.rightButtonLabel = new String[] {"Sign up", "Registrarse", "Регистрация", "S'inscrire", "Registrati", "Registrieren", "Cadastrar", "注册", "登録", "가입"};
		Texts.secondParts = new String[] {"Your coins and levels stay with your account.", "Tus monedas y niveles quedan en tu cuenta.", "Монеты и уровни сохранятся в аккаунте.", "Vos pièces et niveaux restent sur votre compte.", "Monete e livelli restano nel tuo account.", "Münzen und Level bleiben in deinem Konto.", "Suas moedas e níveis ficam na sua conta.", "金币和关卡会保存在账户中。", "コインとレベルはアカウントに残ります。", "코인과 레벨이 계정에 남습니다."};
		Texts.shopTitle = new String[] {"Shop", "Tienda", "Магазин", "Boutique", "Negozio", "Shop", "Loja", "商店", "ショップ", "상점"};
		Texts.signUpDone = new String[] {"Account created for %1.", "Cuenta creada para %1.", "Аккаунт %1 создан.", "Compte créé pour %1.", "Account creato per %1.", "Konto für %1 erstellt.", "Conta criada para %1.", "已为%1创建账户。", "%1 のアカウントを作成しました。", "%1 계정이 만들어졌습니다."};
		Texts.signUpTitle = new String[] {"Sign up", "Registro", "Регистрация", "Inscription", "Registrazione", "Registrieren", "Cadastro", "注册", "新規登録", "회원가입"};
		Texts.subtitles = new String[] {"sign in", "inicia sesión", "войдите", "connectez-vous", "accedi", "anmelden", "entre", "登录", "ログイン", "로그인"};
		// %1 and %2 go on two lines ('\n'), and every language uses the same template.
		Texts.titleTemplates = new String[] {"%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2", "%1\n%2"};
		Texts.titles = new String[] {"Save progress", "Guardar progreso", "Сохранить прогресс", "Sauvegarder", "Salva progressi", "Fortschritt sichern", "Salvar progresso", "保存进度", "進行状況を保存", "진행 저장"};
		Texts.wrongPassword = new String[] {"Wrong password.", "Contraseña incorrecta.", "Неверный пароль.", "Mot de passe incorrect.", "Password errata.", "Falsches Passwort.", "Senha incorreta.", "密码错误。", "パスワードが違います。", "비밀번호가 틀렸습니다."};
		// Ten rows of four, one row per language; a column index picks the same cheer in every
		// language.
		Texts.cheerTitles = new String[][] {
			{"Great!", "Well done!", "Super!", "Awesome!"},
			{"¡Genial!", "¡Bien hecho!", "¡Súper!", "¡Increíble!"},
			{"Отлично!", "Молодец!", "Супер!", "Здорово!"},
			{"Génial !", "Bravo !", "Super !", "Excellent !"},
			{"Ottimo!", "Bravo!", "Super!", "Fantastico!"},
			{"Toll!", "Gut gemacht!", "Super!", "Klasse!"},
			{"Ótimo!", "Muito bem!", "Super!", "Incrível!"},
			{"太棒了！", "做得好！", "厉害！", "真棒！"},
			{"すごい！", "よくできました！", "最高！", "見事！"},
			{"좋아요!", "잘했어요!", "최고!", "멋져요!"}};
		// Five columns per language. Column 0 says coins were added, 2 pending, 3 canceled and 4
		// failed, which follows Billing's report codes 0, 3 and 4. Column 1 is an empty string in
		// every row.
		Texts.purchaseMessages = new String[][] {
			{"Your coins have been added.", "", "The purchase is pending.", "The purchase was canceled.", "The purchase failed. Try again later."},
			{"Se añadieron tus monedas.", "", "La compra está pendiente.", "La compra se canceló.", "La compra falló. Inténtalo más tarde."},
			{"Монеты зачислены.", "", "Покупка ожидает оплаты.", "Покупка отменена.", "Покупка не удалась. Попробуйте позже."},
			{"Vos pièces ont été ajoutées.", "", "L'achat est en attente.", "L'achat a été annulé.", "L'achat a échoué. Réessayez plus tard."},
			{"Le monete sono state aggiunte.", "", "L'acquisto è in attesa.", "L'acquisto è stato annullato.", "Acquisto non riuscito. Riprova più tardi."},
			{"Deine Münzen wurden gutgeschrieben.", "", "Der Kauf steht noch aus.", "Der Kauf wurde abgebrochen.", "Kauf fehlgeschlagen. Versuche es später."},
			{"Suas moedas foram adicionadas.", "", "A compra está pendente.", "A compra foi cancelada.", "A compra falhou. Tente mais tarde."},
			{"金币已到账。", "", "购买处理中。", "购买已取消。", "购买失败，请稍后再试。"},
			{"コインを追加しました。", "", "購入は保留中です。", "購入はキャンセルされました。", "購入に失敗しました。後でもう一度お試しください。"},
			{"코인이 추가되었습니다.", "", "구매가 대기 중입니다.", "구매가 취소되었습니다.", "구매에 실패했습니다. 나중에 다시 시도하세요."}};
		// Reminder title and text, the score caption, hint-button captions, and shop titles and badges.
		ResourceStrings.reminderTitles = new String[] {"Your bonus is ready!", "¡Tu bono está listo!", "Бонус готов!", "Votre bonus est prêt !", "Il bonus è pronto!", "Dein Bonus ist da!", "Seu bônus está pronto!", "奖励已就绪！", "ボーナスの準備ができました！", "보너스가 준비되었습니다!"};
		// Pairs by language with reminderTitles.
		ResourceStrings.reminderTexts = new String[] {"Come back and collect your free coins.", "Vuelve y recoge tus monedas gratis.", "Возвращайтесь за бесплатными монетами.", "Revenez prendre vos pièces gratuites.", "Torna a ritirare le monete gratis.", "Komm zurück und hol dir Gratis-Münzen.", "Volte e pegue suas moedas grátis.", "回来领取免费金币吧。", "無料コインを受け取りに戻ってきてね。", "돌아와서 무료 코인을 받으세요."};
		ResourceStrings.scoreCaptions = new String[] {"Score", "Puntos", "Очки", "Score", "Punti", "Punkte", "Pontos", "得分", "スコア", "점수"};
		// Three columns in the same order in every row: hint, word and shuffle.
		ResourceStrings.hintButtonCaptions = new String[][] {
			{"Hint", "Word", "Shuffle"},
			{"Pista", "Palabra", "Mezclar"},
			{"Подсказка", "Слово", "Перемешать"},
			{"Indice", "Mot", "Mélanger"},
			{"Aiuto", "Parola", "Mescola"},
			{"Tipp", "Wort", "Mischen"},
			{"Dica", "Palavra", "Embaralhar"},
			{"提示", "单词", "打乱"},
			{"ヒント", "単語", "シャッフル"},
			{"힌트", "단어", "섞기"}};
		// Four names per language, the same count as the four coin products.
		ResourceStrings.coinPackNames = new String[][] {
			{"Handful of coins", "Bag of coins", "Chest of coins", "Pile of coins"},
			{"Puñado de monedas", "Bolsa de monedas", "Cofre de monedas", "Montón de monedas"},
			{"Горсть монет", "Мешок монет", "Сундук монет", "Гора монет"},
			{"Poignée de pièces", "Sac de pièces", "Coffre de pièces", "Tas de pièces"},
			{"Manciata di monete", "Sacco di monete", "Forziere di monete", "Mucchio di monete"},
			{"Handvoll Münzen", "Münzbeutel", "Münztruhe", "Münzberg"},
			{"Punhado de moedas", "Saco de moedas", "Baú de moedas", "Pilha de moedas"},
			{"一把金币", "一袋金币", "一箱金币", "一堆金币"},
			{"コイン少々", "コイン袋", "コイン箱", "コインの山"},
			{"코인 한 줌", "코인 주머니", "코인 상자", "코인 더미"}};
		// Columns 0 and 2 hold empty strings in every row; columns 1 and 3 hold the 'Popular' and
		// 'Best value' texts.
		ResourceStrings.coinPackBadges = new String[][] {
			{"", "Popular", "", "Best value"},
			{"", "Popular", "", "Mejor oferta"},
			{"", "Популярно", "", "Выгодно"},
			{"", "Populaire", "", "Meilleure offre"},
			{"", "Popolare", "", "Più conveniente"},
			{"", "Beliebt", "", "Bestpreis"},
			{"", "Popular", "", "Melhor oferta"},
			{"", "热门", "", "最超值"},
			{"", "人気", "", "お得"},
			{"", "인기", "", "최고 가치"}};

		// The saved game (and with it the language) is read before the app picks its first screen.
		GameState.restoreSave();
		// By this point every table above is set and the saved game has just been restored;
		// returning this lets the call be chained.
		return this;
	}
}
