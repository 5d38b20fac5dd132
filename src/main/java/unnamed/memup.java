/*
 * Runs a MIDlet whose constructor loads all persisted state before any screen exists. It bumps a
 * launch counter kept in one record store and reads a pipe-delimited settings record from a second
 * store. It then replaces the English interface strings when the stored language code is "1", "2"
 * or "3", and loads recent log entries from a third store into three parallel vectors. startApp
 * uses the launch count to choose what to show: a splash canvas and then the monitor canvas, or an
 * activation form. Record stores are opened and closed around each use through helpers that report
 * failures as the localized storage-error text followed by a one-letter code naming the failing
 * step.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Holds settings, interface strings, log vectors and screen references as fields. Each screen is
 * constructed with a reference to this MIDlet, so these fields are the state the screens share.
 */
public class memup extends MIDlet {
   /**
    * Obtained once in the constructor; startApp uses it for every screen switch.
    */
   protected Display display;


  Font font;
  Font titleFont;


  protected int state;

  /**
   * Set true only on the launch-count-1000 path of startApp, and false on both other paths.
   */
  public boolean splashActive = false;
  
  /**
   * Decimal text of launchCount, in the form written by saveLaunchCount and parsed back on the
   * next launch.
   */
  private String countString = null;
  /**
   * Stays 0 when the store has no record or the read fails, so such a launch counts as the first
   * and the constructor saves 1.
   */
  private int launchCount = 0;
  /**
   * Holds at most 30 bytes: the writeUTF length prefix plus the digits. A longer stored record
   * cannot be copied in by getRecord, which throws into the catch below and leaves launchCount at
   * 0.
   */
  private byte[] readBuffer;
  public RecordStore useTimeStore;
  public String useTimeStoreName = "MemUpUseTime";

  private ActivationForm expiredScreen;
  protected ActivationForm mainMenu;
  public RecordStore extraStore;
  public String regUidStoreName = "MemUpRegUid";

  /**
   * Maximum number of log records loaded. It is 0, 5 or 10 from the stored log-length index, keeps
   * 5 for any other index, and a value of 0 skips opening the log store at all.
   */
  int logLength = 5;
  /**
   * Set from the stored boot-boost flag ("0" gives true, anything else false), and forced false
   * when startApp shows the activation form.
   */
  public boolean warnEnabled = true;
  public String settingsStoreName = "MUSettings20";
  public RecordStore settingsStore;
  public String logStoreName = "MULog";
  public RecordStore logStore;

  /**
   * logLevels, logTimes and logDetails are parallel: index i in each vector belongs to the same
   * entry, so they must be added to and removed from together.
   */
  public Vector logLevels;
  public Vector logTimes;
  public Vector logDetails;
  public int languageSelection = 0;
  public int logLengthSelection = 1;
  public int retrySelection = 0;
  public int intervalSelection = 2;
  public int warnSelection = 0;
  public int autoRecoverSelection = 0;
  public int bootBoostSelection = 0;
  public int largeCacheSelection = 0;
  public int noSwapSelection = 1;

  public int autoThreadSelection = 1;
  public int removeDllSelection = 0;
  public int disableTimestampSelection = 1;
  /**
   * These text fields hold the raw settings fields exactly as read. "NA" remains whenever no
   * settings record exists, and a language of "NA" keeps the English strings.
   */
  public String language = "NA";
  public String logLengthIndex = "NA";
  public String retryCount = "NA";
  public String boostIntervalIndex = "NA";
  public String warnPercentIndex = "NA";
  public String autoRecoverThreshold = "NA";
  public String bootBoostFlag = "NA";
  public String largeCacheFlag = "NA";
  public String noSwapFlag = "NA";
  public String autoThreadFlag = "NA";
  public String removeDllFlag = "NA";
  public String disableTimestampFlag = "NA";
  /**
   * Reused: it first holds the settings store's record count and is then overwritten with the log
   * store's count.
   */
  private int recordCount;
  /**
   * 0 for interval index "0" or when no settings record exists; otherwise 10, 30, 60 or 180
   * minutes in milliseconds.
   */
  public long boostIntervalMillis = 0;
  /**
   * 5, 10 or 15 for warn index "0", "1" or "2"; 0 when no settings record was read.
   */
  public long warnPercent = 0;
  public boolean started = false;

  /**
   * Only totalMemory is assigned in this class, once, when the MIDlet is constructed.
   */
  long maxMemory, totalMemory, initialMemory;
  String lastError;
  int errorCount;
 
  /**
   * English defaults. The constructor overwrites every string from here to defaultLabel for
   * languages "1" to "3", before startApp builds any screen.
   */
  String totalMemoryLabel = "Total Memory: ";   
  String freeMemoryLabel = "Free Memory: ";
  String usedMemoryLabel = "Used Memory: ";
  String javaExtLabel = "Java Extension: ";
  String platformLabel = "Platform Info: "; 
  String jvmRamLabel = "JVM RAM: ";
  String localeLabel = "Locale Info: ";
  String encodingLabel = "System Encoding: ";
  String errorInfoTitle = "Error Info";
				   
  /**
   * Left null here; nothing in this class assigns them.
   */
  String configurationText = null;
  String profilesText = null;
  String platformText = null;
  String ramText = null;
  String localeText = null;
  String encodingText = null;
 
  String backLabel = "Back";
  String viewLogLabel = "View Log";
  String systemInfoLabel = "System Info";
  String settingsLabel = "Settings";
  String aboutLabel = "About";
  String exitLabel = "Exit";
  String hideLabel = "Hide";
  String saveLabel = "Save";
  String connectingJvmText = "Connecting JVM";
  String checkingRamText = "Checking RAM";
  String defraggingText = "Defragging";
  String reallocatingText = "Re-allocating RAM";
  String recoveringText = "Recovering RAM";
  String doneText = "Done";						
  String boostingText = "Boosting";
  
  String registerLabel = "Register";
  String userIdLabel = "User id:";
  String codeLabel = "Code";
  String autoBoostLabel = "Auto-boost";
  String quickBoostLabel = "Quick Boost";
  String startupBoostLabel = "Startup Boost";
  String clearLabel = "Clear";
  String systemErrorText = "System error";
  String localStorageErrorText = "Local storage error";
  String lowMemoryAlertTitle = "Low Memory Alert";
  String lowMemoryMessagePrefix = "Your free memory is under";
  String lowMemoryMessageSuffix = "percent. Please optimize your applcations.";
  String successText = "Success!";	
  String failText = "Fail";	
  String invalidRegistrationText = "The registration code is invalid";
  String thanksRegistrationText = "Thanks for your registration.";
  String restartText = "Please restart MemoryUp to make it into effect.";
  String retryTimesLabel = "Times to retry optimization";
  String autoOptimizeIntervalLabel = "Interval to auto-optimize RAM";
  String logTitle = "Log";
  String recoveredByText = "recovered by";
  String setLogLengthLabel = "Set Boost Log Length to";
  String zeroText = "0";
  String fiveText = "5";
  String tenText = "10";
  String logLengthZeroText = "The log length is set to 0.";
  String noBoostRecordText = "There is no boost record available.";
  String bootBoostLabel = "Boost at MemoryUp Startup";
  String neverLabel = "Never";	
  String tenMinutesLabel = "10 mins";
  String thirtyMinutesLabel = "30 mins";
  String oneHourLabel = "1 hour";
  String threeHoursLabel = "3 hours";
  String selectLanguageLabel = "Select language";
  String warnRamLabel = "Warn me if RAM goes under";
  String fivePercentLabel = "5%";
  String tenPercentLabel = "10%";
  String fifteenPercentLabel = "15%";
  String autoRecoverLabel = "Auto-recover if RAM goes under";
  String basicSettingsLabel = "Basic Settings";
  String advancedSettingsLabel = "Advanced Settings";
  String largeCacheLabel = "Force system to use large cache";
  String noSwapLabel = "Prohibit kernel to disk swapping";
  String autoThreadLabel = "Auto-allocate critical threads";
  String removeDllLabel = "Remove unused dll from memory";
  String disableTimestampLabel = "Disable update time stamps";
  String yesLabel = "Yes";
  String noLabel = "No";
  String visitLabel = "Visit";
  String linkingErrorText = "Linking Error...";
  String defaultLabel = "Default";

  /**
   * Only stopImage is loaded, in the constructor; a failed load leaves it null and startup
   * continues.
   */
  public Image settingsImage = null;
  public Image stopImage = null;
  public Image aboutImage = null;
  public Image englishIcon = null;
  public Image germanIcon = null;
  public Image italianIcon = null;
  public Image spanishIcon = null;

  //Main screen of application.
 protected MemoryMonitorCanvas mainScreen = null;

 protected InfoForm systemInfoScreen = null;
 protected AboutForm aboutScreen = null;
 protected SettingsForm settingsScreen = null;

  //Error or Alert
 protected MessageForm errorAlert = null;

 protected ActivationForm registerScreen = null;


  public memup()
  {
      // Display.getDisplay needs the MIDlet instance, so this can only happen once the instance
      // exists.
      display = Display.getDisplay(this);
      try {
	   // Resource paths starting with "/" are read from the root of the application JAR.
	   stopImage = Image.createImage("/stop.png");
      }
      catch (Exception e) {
	  System.out.println("Ouch.., ErrorForm Create Image Error...");
      }
      // Must be created before the first openStore call, because every storage-failure handler
      // dereferences errorAlert.
      errorAlert = new MessageForm(this);

      // Captures the heap size reported by the runtime at construction, before any screen is
      // allocated.
      totalMemory = Runtime.getRuntime().totalMemory();
      
      // If opening fails, openStore shows an error and returns null. The getNumRecords call below
      // then throws, that exception is printed, and launchCount stays 0.
      useTimeStore = openStore(useTimeStoreName);
      
      //read the stored launch count
      readBuffer = new byte[30];
      memup app = this;
     
      try
      {
	  int recrodNum;
	  // An empty store means a first launch, or a store emptied by an earlier failed save, and is
	  // treated as a count of 0.
	  if ((recrodNum = app.useTimeStore.getNumRecords()) < 1)
	  {
	      app.launchCount = 0;
	  }
	  else
	  {
	      // The stream wraps readBuffer before getRecord fills it. This works because
	      // ByteArrayInputStream reads straight from the array it was given, so it sees the bytes
	      // copied in on the next line.
	      ByteArrayInputStream byteInput = new ByteArrayInputStream(app.readBuffer);
	      DataInputStream dataInput = new DataInputStream(byteInput);
	      // Reads record id 1, the id the first record added to a freshly created store receives,
	      // and that store is recreated on each counted launch below.
	      app.useTimeStore.getRecord(1,app.readBuffer,0);
	      app.countString = dataInput.readUTF();
	      // A record holding non-numeric text throws NumberFormatException here, and that
	      // exception is also caught and printed.
	      app.launchCount=Integer.parseInt(app.countString);
	      byteInput.close();
	      dataInput.close();
	  }
      }
      catch(Exception e)
      {
	  // Failures are only printed to the console; no error form is shown for the launch counter.
	  System.out.println ( e.toString());
      }
      // check the launch Number and act accordingly      
      if (launchCount == 1000){
	  closeStore(useTimeStore);
      } else {
	  // Example: a stored "7" becomes 8 and is saved as "8"; on the 30th counted launch, startApp
	  // switches to the activation form.
	  launchCount ++;
	  // The store must be closed before deleteRecordStore, which fails while the store is still
	  // open.
	  closeStore(useTimeStore);
	  // Deleting and recreating the store keeps exactly one record in it, so the next launch finds
	  // the count at record id 1.
	  deleteStore(useTimeStoreName);
	  useTimeStore = openStore(useTimeStoreName);
	  countString = Integer.toString(launchCount);
	  // saveLaunchCount also closes useTimeStore, leaving it closed for the rest of the run.
	  saveLaunchCount(countString);
      }

      try {
	  // The settings store is created empty when absent, which leaves every setting at its field
	  // default.
	  settingsStore = openStore(settingsStoreName);
	  recordCount = settingsStore.getNumRecords(	);
      } catch (Exception e) {
	  // Every error report in this class sets returnTarget to 0 before calling showMessage.
	  errorAlert.returnTarget=0;
	  errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("a").toString());
	  // Returning here skips the language strings and the log vectors, which stay null, and leaves
	  // settingsStore without a close call.
	  return;
      }

      // Only the first record returned by the enumeration is read; any further settings records
      // are ignored.
      if(recordCount>0) {
	  RecordStore rs = settingsStore;
	  memup appClass = this;
	  try {
	      RecordEnumeration re = null;
	      // With no filter and no comparator, RMS leaves the enumeration order up to the
	      // implementation.
	      re = rs.enumerateRecords(null, null, false);
	      byte [] raw = re.nextRecord();
	      ByteArrayInputStream   bais = new ByteArrayInputStream(raw);
	      DataInputStream dis = new  DataInputStream(bais);
	      // The record is one UTF string of twelve fields joined by '|': language, log length
	      // index, retry count, interval index, warn index, recover threshold, boot boost flag,
	      // large cache, no swap, auto thread, remove dll, disable timestamp.
	      String currentLine = dis.readUTF();
	      // Each step takes the text before the next '|' and then drops it and the '|'. If a
	      // separator is missing, indexOf gives -1 and substring throws, so fields before that
	      // point keep their new values and the rest stay "NA".
	      int placeHolder = currentLine.indexOf('|');
	      // LANGUAGE
	      appClass.language = currentLine.substring(0, placeHolder);
	      // Example: "1|2|0|2|1|0|0|0|1|1|0|1" leaves "2|0|2|1|0|0|0|1|1|0|1" after the language
	      // is taken, so the log length index read next is "2".
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // LOG LENGTH INDEX
	      appClass.logLengthIndex = currentLine.substring(0, placeHolder);
	   
	      // An index other than "0", "1" or "2" leaves logLength at its default of 5.
	      if(appClass.logLengthIndex.equals("0"))
		  appClass.logLength = 0;
	      else if(appClass.logLengthIndex.equals("1"))
		  appClass.logLength = 5;
	      else if(appClass.logLengthIndex.equals("2"))
		  appClass.logLength = 10;
	      
	      // The retry count is kept only as text; nothing in this class converts it to a number.
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // RETRY COUNT 
	      appClass.retryCount = currentLine.substring(0, placeHolder);
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // BOOST INTERVAL INDEX
	      appClass.boostIntervalIndex = currentLine.substring(0, placeHolder);
	      
	      // Example: index "2" gives 1800000 ms, which is 30 × 60 × 1000. Any other index leaves
	      // boostIntervalMillis at its previous value, 0 at startup.
	      if(appClass.boostIntervalIndex.equals("0"))
		  appClass.boostIntervalMillis = 0;
	      else if(appClass.boostIntervalIndex.equals("1"))
		  appClass.boostIntervalMillis = 600000;
	      else if(appClass.boostIntervalIndex.equals("2"))
		  appClass.boostIntervalMillis = 1800000;
	      else if(appClass.boostIntervalIndex.equals("3"))
		  appClass.boostIntervalMillis = 3600000;
	      else if(appClass.boostIntervalIndex.equals("4"))
		  appClass.boostIntervalMillis = 10800000;

	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // WARN PERCENT INDEX
	      appClass.warnPercentIndex = currentLine.substring(0, placeHolder);
	      // Any index other than "0", "1" or "2" leaves warnPercent at 0.
	      if(appClass.warnPercentIndex.equals("0"))
		  appClass.warnPercent = 5;
	      else if(appClass.warnPercentIndex.equals("1"))
		  appClass.warnPercent = 10;
	      else if(appClass.warnPercentIndex.equals("2"))
		  appClass.warnPercent = 15;
	      
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // RECOVER THRESHOLD
	      appClass.autoRecoverThreshold = currentLine.substring(0, placeHolder);
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // BOOT BOOST FLAG
	      appClass.bootBoostFlag = currentLine.substring(0, placeHolder);

	      // The boot boost field is the only source of warnEnabled in this block: "0" enables it
	      // and any other text disables it.
	      if(appClass.bootBoostFlag.equals("0"))
		  appClass.warnEnabled = true;
	      else
		  appClass.warnEnabled = false;

	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // LARGE CACHE FLAG
	      appClass.largeCacheFlag = currentLine.substring(0, placeHolder);
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // NO SWAP FLAG
	      appClass.noSwapFlag = currentLine.substring(0, placeHolder);
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // AUTO THREAD FLAG
	      appClass.autoThreadFlag = currentLine.substring(0, placeHolder);
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      // REMOVE DLL AND DISABLE TIME STAMP FLAGS
	      appClass.removeDllFlag = currentLine.substring(0, placeHolder);
	      // The last field has no trailing '|', so it runs to the end of the string. Extra '|'
	      // characters in it stay part of disableTimestampFlag.
	      appClass.disableTimestampFlag = currentLine.substring(placeHolder+1, currentLine.length());
	      bais.close();
	      dis.close();
	      // Reached only when every field parsed; on an exception the streams and enumeration are
	      // not closed here.
	      re.destroy();
	  } catch (Exception e)    {
	      // Code "f" marks a settings record that could not be read or split into its twelve
	      // fields.
	      appClass.errorAlert.returnTarget = 0;
	      appClass.errorAlert.showMessage(new StringBuffer(String.valueOf(appClass.localStorageErrorText)).append("f").toString());
	  }
	  
      }
      // Runs after both a successful parse and a caught parse failure, so the store is not left
      // open on either path.
      closeStore(settingsStore);
     
      memup self = this;
      // change language, default is English.
      if (language.equals("1")) // German
	  {
	      // Language "1" replaces every interface string. Languages "2" and "3" below do the same,
	      // and any other code, "0" or "NA" included, keeps the English defaults.
	      self.totalMemoryLabel = "Gesamtspeicher: ";   
	      self.freeMemoryLabel = "Unbenutzter: ";
	      self.usedMemoryLabel = "Benutzter: ";
	      self.javaExtLabel = "Java Erweiterung:";
	      self.platformLabel = "Plattform-Info: ";
	      self.jvmRamLabel = "JVM RAM: ";
	      self.localeLabel = "lokale Infos: ";
	      self.encodingLabel = "Systemkodierung: ";
	      self.errorInfoTitle = "Fehlerinformation";

	      self.backLabel = "zur\ufffdck";
	      self.viewLogLabel = "Log anschauen";
	      self.systemInfoLabel = "Systeminformationen";
	      self.settingsLabel = "Einstellungen";
	      self.aboutLabel = "\ufffdber";
	      self.exitLabel = "Ausgang";
	      self.hideLabel = "Verstecken";
	      self.saveLabel = "Speichern";
	      self.connectingJvmText = "Verbinden mit JVM";
	      self.checkingRamText = "\ufffdberpr\ufffdfen RAM";
	      self.defraggingText = "Defragging";
	      self.reallocatingText = "Wiederzuweisung RAM";
	      self.recoveringText = "Wiederhergestellter RAM";
	      self.doneText = "Fertig";						
	      self.boostingText = "Boosting";

	      self.registerLabel = "Register";
	      self.userIdLabel = "User id:";
	      self.codeLabel = "Code";
	      self.autoBoostLabel = "Auto-boost";
	      self.quickBoostLabel = "Schnell Boost";
	      self.startupBoostLabel = "Startup Boost";
	      self.clearLabel = "L\ufffdschen alle";
	      self.systemErrorText = "Systemfehler";
	      self.localStorageErrorText = "Lokale Speicherst\ufffdrung";
	      self.lowMemoryAlertTitle = "Niedriger Speicherstatus-Alarm";
	      self.lowMemoryMessagePrefix = "Dein unbenutzter Speicher ist unter";
	      self.lowMemoryMessageSuffix = "Prozent. Bitte optimiere deine Anwendungen.";
	      self.successText = "Erfolg!";	
	      self.failText = "Versagen";	
	      self.invalidRegistrationText = "Das Passwort ist ung\ufffdltig.";
	      self.thanksRegistrationText = "Danke f\ufffdr Ihre Registration.";
	      self.restartText = "MemoryUp bitte wiederbeginnen, um es nutzen zu k\ufffdnnen.";
	      self.retryTimesLabel = "Anl\ufffdufe f\ufffdr die Optimierung";
	      self.autoOptimizeIntervalLabel = "Abstand zum auto-boost";
	      self.logTitle = "Log";
	      self.recoveredByText = "zur\ufffdckgewonnen von";
	      self.setLogLengthLabel = "Setze boost log l\ufffdnge auf";
	      self.zeroText = "0";
	      self.fiveText = "5";
	      self.tenText = "10";
	      self.logLengthZeroText = "Die boost log l\ufffdnge ist auf 0 gesetzt.";
	      self.noBoostRecordText = "Es gibt keine Startaufzeichnung.";
	      self.bootBoostLabel = "Boost beim MemoryUp startup";
	      self.neverLabel = "nie";	
	      self.tenMinutesLabel = "10 Minuten";
	      self.thirtyMinutesLabel = "30 Minuten";
	      self.oneHourLabel = "1 Stunde";
	      self.threeHoursLabel = "3 Stunden";
	      self.selectLanguageLabel = "Sprache w\ufffdhlen";
	      self.warnRamLabel = "Warne mich wenn RAM knapp wird";
	      self.fivePercentLabel = "5%";
	      self.tenPercentLabel = "10%";
	      self.fifteenPercentLabel = "15%";
	      self.autoRecoverLabel = "automatische Wiederherstellung wenn Speicher knapp wird";
	      self.basicSettingsLabel = "Basis";
	      self.advancedSettingsLabel = "Erweiterte";
	      self.largeCacheLabel = "zwinge das System den gro\ufffden Cache zu benutzen";
	      self.noSwapLabel = "Verbiete den Austausch von Discs";
	      self.autoThreadLabel = "automatische Zuweisung kritischer Threads";
	      self.removeDllLabel = "Unbenutzte DLL vom Speicher entfernen";
	      self.disableTimestampLabel= "Updatezeitstempel deaktivieren";
	      self.yesLabel = "ja";
	      self.noLabel = "nein";
	      self.visitLabel = "Besuch";
	      self.linkingErrorText = "Verbindungsst\ufffdrung...";
	      self.defaultLabel = "Standardm\ufffd\ufffdig";
	  }
      else if(language.equals("2")) // Italian
      {
	  // Same set of strings as the previous block, in the same order, so adding a new label needs
	  // an entry in each of the three language blocks.
	  self.totalMemoryLabel = "Memoria Totale: ";   
	  self.freeMemoryLabel = "Memoria Libera: ";
	  self.usedMemoryLabel = "Memoria in Uso: ";
	  self.javaExtLabel = "Estensioni Java: ";
	  self.platformLabel = "Info Piattaforma: ";
	  self.jvmRamLabel = "JVM RAM: ";
	  self.localeLabel = "Localizzazione: ";
	  self.encodingLabel = "Codifica Sistema: ";
	  self.errorInfoTitle = "Info Errore";

	  self.backLabel = "Indietro";
	  self.viewLogLabel = "Visualizza Log";
	  self.systemInfoLabel = "Info Sistema";
	  self.settingsLabel = "Impostazioni";
	  self.aboutLabel = "Info";
	  self.exitLabel = "Esci";
	  self.hideLabel = "Nascondi";
	  self.saveLabel = "Salva";
	  self.connectingJvmText = "Connessione JVM";
	  self.checkingRamText = "Controllo RAM";
	  self.defraggingText = "Deframmentazione";
	  self.reallocatingText = "Ri-allocazione RAM";
	  self.recoveringText = "Recupero RAM";
	  self.doneText = "Completato";						
	  self.boostingText = "Boosting";

	  self.registerLabel = "Registra";
	  self.userIdLabel = "ID Utente:";
	  self.codeLabel = "Codice";
	  self.autoBoostLabel = "Boost Automatico";
	  self.quickBoostLabel = "Boost Rapido";
	  self.startupBoostLabel = "Boost all' Avvio";
	  self.clearLabel = "Elimina";
	  self.systemErrorText = "Errore Sistema";
	  self.localStorageErrorText = "Errore memoria interna";
	  self.lowMemoryAlertTitle = "Allarme memoria insuff";
	  self.lowMemoryMessagePrefix = "La memoria libera \ufffd sotto";
	  self.lowMemoryMessageSuffix = "Percento. Si consiglia di ottimizzare le applicazioni.";
	  self.successText = "Operazione riuscita!";	
	  self.failText = "Operazione fallita";	
	  self.invalidRegistrationText = "Il codice di registrazione non \ufffd valido.";
	  self.thanksRegistrationText = "Grazie per la registrazione.";
	  self.restartText = "Riavviare MemoryUp affinch\ufffd le modifiche abbiano effetto.";
	  self.retryTimesLabel = "Tentativi per riprovare l' ottimizzazione";
	  self.autoOptimizeIntervalLabel = "Intervallo per auto-ottimizzare la RAM";
	  self.logTitle = "Log";
	  self.recoveredByText = "recuperati dal";
	  self.setLogLengthLabel = "Imposta la lunghezza del Log di Boost a";
	  self.zeroText = "0";
	  self.fiveText = "5";
	  self.tenText = "10";
	  self.logLengthZeroText = "La lunghezza del log \ufffd impostata a 0.";
	  self.noBoostRecordText = "Non ci sono salvataggi disponibili.";
	  self.bootBoostLabel = "Boost all' avvio di MemoryUp";
	  self.neverLabel = "Mai";	
	  self.tenMinutesLabel = "10 minuti";
	  self.thirtyMinutesLabel = "30 minuti";
	  self.oneHourLabel = "1 ora";
	  self.threeHoursLabel = "3 ore";
	  self.selectLanguageLabel = "Selezione lingua";
	  self.warnRamLabel = "Avvisa se la RAM va sotto";
	  self.fivePercentLabel = "5%";
	  self.tenPercentLabel = "10%";
	  self.fifteenPercentLabel = "15%";
	  self.autoRecoverLabel = "Recupero automatico se la RAM va sotto";
	  self.basicSettingsLabel = "Imp. Base";
	  self.advancedSettingsLabel = "Imp. Avanzate";
	  self.largeCacheLabel = "Forza il sistema ad usare una cache maggiore";
	  self.noSwapLabel = "Proibisci al kernel lo swap su disco";
	  self.autoThreadLabel = "Allocazione automatica thread critici";
	  self.removeDllLabel = "Rimuovi le dll non usate dalla memoria";
	  self.disableTimestampLabel= "Disabilita aggiornamenti del time stamp";
	  self.yesLabel = "Si";
	  self.noLabel = "No";
	  self.visitLabel = "Visita";
	  self.linkingErrorText = "Errore di collegamento...";
	  self.defaultLabel = "Predefinite";
      }
      else if(language.equals("3")) // Spanish
	  {
	      // Last language block; the strings are fixed for the life of the MIDlet, so a changed
	      // language only takes effect on the next construction.
	      self.totalMemoryLabel = "Memoria Total: ";   
	      self.freeMemoryLabel = "Memoria Libre: ";
	      self.usedMemoryLabel = "Memoria Usado: ";
	      self.javaExtLabel = "Extension de Java: ";
	      self.platformLabel = "Info de Plantaforma: ";
	      self.jvmRamLabel = "RAM de JVM: ";
	      self.localeLabel = "Info de Lugar: ";
	      self.encodingLabel = "Codificando el Sistema: ";
	      self.errorInfoTitle = "Info de Error";

	      self.backLabel = "Atras";
	      self.viewLogLabel = "Verificar Log";
	      self.systemInfoLabel = "Info del Sistema";
	      self.settingsLabel = "Ajustes";
	      self.aboutLabel = "Sobre";
	      self.exitLabel = "Salir";
	      self.hideLabel = "Esconder";
	      self.saveLabel = "Guardar";
	      self.connectingJvmText = "Conectando JVM";
	      self.checkingRamText = "Chequeando RAM";
	      self.defraggingText = "Defragging";
	      self.reallocatingText = "Recolocando RAM";
	      self.recoveringText = "Recuperando RAM";
	      self.doneText = "Completado";						
	      self.boostingText = "Boosting";

		      self.registerLabel = "Registrar";
		      self.userIdLabel = "Id de Usuario:";
		      self.codeLabel = "Contrasena";
		      self.autoBoostLabel = "Boost Automatico";
		      self.quickBoostLabel = "Boost Rapido";
		      self.startupBoostLabel = "Boost de Startup";
		      self.clearLabel = "Limpiar";
		      self.systemErrorText = "Error del Sistema";
		      self.localStorageErrorText = "Error del Almacenaje Local";
		      self.lowMemoryAlertTitle = "Alerta de Baja Memoria";
		      self.lowMemoryMessagePrefix = "Su memoria libre esta bajo de";
		      self.lowMemoryMessageSuffix = "porcentaje. Haga favor de optimizar sus aplicaciones.";
		      self.successText = "Exitoso!";	
		      self.failText = "Fracasado";	
		      self.invalidRegistrationText = "Esta invalida la contrasena de registro.";
		      self.thanksRegistrationText = "Gracias por su registro.";
		      self.restartText = "Haga favor de reiniciar MemoryUp para ponerlo en funcion.";
		      self.retryTimesLabel = "Veces para reintentar la optimizacion";
		      self.autoOptimizeIntervalLabel = "Intervalo para optimizacion autom\ufffdtica de RAM";
		      self.logTitle = "Log";
		      self.recoveredByText = "Recuperado por";
		      self.setLogLengthLabel = "Ajustar la longitud del registro de Boost a";
		      self.zeroText = "0";
		      self.fiveText = "5";
		      self.tenText = "10";
		      self.logLengthZeroText = "La longitud del registro esta ajustada a 0.";
		      self.noBoostRecordText = "No hay registro disponible de boost";
		      self.bootBoostLabel = "Boost esta en Startup de MemoryUp";
		      self.neverLabel = "Nunca";	
		      self.tenMinutesLabel = "10 minutos";
		      self.thirtyMinutesLabel = "30 minutos";
		      self.oneHourLabel = "1 hora";
		      self.threeHoursLabel = "3 horas";
		      self.selectLanguageLabel = "Seleccionar Idioma";
		      self.warnRamLabel = "AAlertame si RAM esta bajo de";
		      self.fivePercentLabel = "5%";
		      self.tenPercentLabel = "10%";
		      self.fifteenPercentLabel = "15%";
		      self.autoRecoverLabel = "recuperacion automatica si RAM esta bajo de";
		      self.basicSettingsLabel = "Basicos";
		      self.advancedSettingsLabel = "Avanzados";
		      self.largeCacheLabel = "Obligar al sietema usar cache grande";
		      self.noSwapLabel = "Prohibir n\ufffdcleo en el disco intercambio";
		      self.autoThreadLabel = "Asignaci\ufffdn autom\ufffdtica de hilos criticos";
		      self.removeDllLabel = "Remover dll no usado de memoria";
		      self.disableTimestampLabel= "Deshabilitar sellos del tiempo actualizado";
		      self.yesLabel = "Si";
		      self.noLabel = "No";
		      self.visitLabel = "Visitar";
		      self.linkingErrorText = "Error de coneccion...";
		      self.defaultLabel = "Por defecto";
		      }

 
      // Created before the log store is touched, so they exist but are empty when logLength is 0
      // or the log store fails to open.
      logLevels = new Vector();
      logTimes = new Vector();
      logDetails = new Vector();
      // A log length of 0 skips the store entirely, so no log records are read into memory.
      if(logLength>0) {
	  try {
	      logStore = openStore(logStoreName);
	      recordCount = logStore.getNumRecords(	);
	  } catch (Exception e) {
	      errorAlert.returnTarget=0;
	      // Code "b" marks a failure opening or counting the log store; returning leaves the
	      // vectors empty.
	      errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("b").toString());
	      return;
	  }
	  // loadLog clears the vectors itself, so calling it again later does not duplicate entries.
	  if(recordCount>0)
	      loadLog(logStore);

	  // The log store is closed after loading, so it must be reopened before saveLog adds to it.
	  closeStore(logStore);
      }
  }

  private void createMainScreen() {
      // Built on every startApp path, including the activation path, so it exists before any later
      // switch to it.
      mainScreen = new MemoryMonitorCanvas(this);
  }

  
  //Shows the splash screen and then the main screen, or the activation form once the launch limit is reached.
    
  protected void startApp() {
      // 1000 is the same sentinel value the constructor leaves unchanged.
      if (launchCount == 1000 ) { 
	  splashActive = true;
	  SplashCanvas splashScreen = new SplashCanvas();
	  display.setCurrent(splashScreen);
	  Thread splash = new Thread(splashScreen);
	  splash.start();
	  // Polls the splash canvas's finished flag once a second on the thread that called startApp,
	  // so startApp does not return until the splash has run to the end.
	  while(true) {
	      if (splashScreen.finished == false)
	      {
			try {
			    Thread.sleep(1000);
			} catch (Exception e) {
			    e.printStackTrace();
			}
	      }
	      else
	      {
		  
		  createMainScreen();
		  display.setCurrent(mainScreen);		  
		  break;
	      }

	  }
      } else {
	  // Reached for counts 30 through 999 and above 1000. The monitor canvas is still built here,
	  // but the activation form is the screen shown.
	  if (launchCount >= 30 ) { 
	      splashActive = false;
	      // Disabled here even when the settings record enabled it.
	      warnEnabled = false;
	      createMainScreen();
	      expiredScreen = new ActivationForm(this);
	      display.setCurrent(expiredScreen);
	  } else {
	      // Counts below 30 follow the same splash-then-monitor sequence as the 1000 path, except
	      // that splashActive stays false.
	      splashActive = false;
	      SplashCanvas splashScreen = new SplashCanvas();
	      display.setCurrent(splashScreen);
	      Thread splash = new Thread(splashScreen);
	      splash.start();
	      while(true) {
		  if (splashScreen.finished == false)
		  {
			try {
			    Thread.sleep(1000);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			// Keeps polling until the splash thread marks itself finished.
			continue;
		  }
		  else
		  {
		      // Launch the main screen...
		      createMainScreen();
		      display.setCurrent(mainScreen);
		      break;
		  }

	      }
	  }

      }
  }

  //* Called when MIDlet is paused.

    protected void pauseApp() {
    }


  //* Called to signal the MIDlet to terminate.
  //* @param unconditional if true, then the MIDlet has to  be unconditionally terminated and all resources has to be released.
  
    protected void destroyApp(boolean unconditional) {
    }

  //encapsulate rms actions
  private RecordStore openStore(String aStoreName) {
      try {
	  // Passing true creates the store when it does not exist, so the first launch starts with
	  // empty stores.
	  return RecordStore.openRecordStore(aStoreName,true);
      } catch(Exception e) {
	  errorAlert.returnTarget=0;
	  // Code "c" marks a failed open; callers receive null and fail on their next use of the
	  // store.
	  errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("c").toString());
	  return null;
      }
  }
  private void closeStore(RecordStore aStore) {
      try {
	  // A null store throws NullPointerException here, which is reported with code "d".
	  aStore.closeRecordStore();
      } catch(Exception e) {
	  errorAlert.returnTarget=0;
	  errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("d").toString());
      }
  }
  public final void deleteStore(String aStoreName) {
      try {
	  // RMS refuses to delete a store that is still open; that failure is reported with code "e".
	  RecordStore.deleteRecordStore(aStoreName);
      } catch (Exception e) {
	  errorAlert.returnTarget=0;
	  errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("e").toString());
      }
  }


  //Load the stored log data into main memory.

 private void loadLog(RecordStore rs) {
      try{
	  DataInputStream dis = null;
	  ByteArrayInputStream   bais = null;
	  RecordEnumeration re = null;
	  
	  String currentLine = null;
	  
	  // All three vectors are cleared together to keep their indexes aligned.
	  logTimes.removeAllElements();
	  logLevels.removeAllElements();
	  logDetails.removeAllElements();
	  
	  int currentRecord = 1;
	  int endRecord;
	  int placeHolder;
	  
	  // The saveLog loop writes its records in reverse index order to match the order in which
	  // this enumeration returns them.
	  re = rs.enumerateRecords(null, null, false);

	  if(re.numRecords() < 1)
	      return;
	  // Only the first logLength records returned are loaded. Example: with 8 records and
	  // logLength 5, records 6 to 8 in enumeration order are skipped.
	  if(re.numRecords() > logLength)
	      endRecord = logLength;
	  else
	      endRecord = re.numRecords();
	  
	  while(currentRecord<=endRecord) {
	      byte [] raw = re.nextRecord();
	      bais = new ByteArrayInputStream(raw);
	      dis = new  DataInputStream(bais);
	      // Each record is one UTF string "time|level|details"; details runs to the end, so it may
	      // itself contain '|'.
	      currentLine = dis.readUTF();
	      // A record without two '|' separators makes substring throw, and the load stops with
	      // code "g". Entries added before that point stay in the vectors.
	      placeHolder = currentLine.indexOf('|');
	      logTimes.addElement(currentLine.substring(0, placeHolder));
	      currentLine = currentLine.substring(placeHolder+1, currentLine.length());
	      placeHolder = currentLine.indexOf('|');
	      logLevels.addElement(currentLine.substring(0, placeHolder));
	      logDetails.addElement(currentLine.substring(placeHolder+1, currentLine.length()));
	      bais.reset();
	      currentRecord++;
	  }
	  // bais and dis refer to the last record's streams; the earlier ones are simply dropped.
	  bais.close();
	  dis.close();
	  re.destroy();
      } catch (Exception s) {
	   // Code "g" marks a log read failure.
	   errorAlert.returnTarget=0;
	   errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("g").toString());
      }
  }
  //SaveLog data to the PersistentStorage

  public final void saveLog() {
	  try{
	      ByteArrayOutputStream baos = new ByteArrayOutputStream();
	      DataOutputStream dos = new DataOutputStream(baos);
	      // logStore must already be open; the constructor closes it after loading.
	      for(int i = logLevels.size()-1; i>=0; i--) // oldest first: the store enumerates newest first
	      {
	       
		  // Writes the same "time|level|details" layout that loadLog splits. A '|' inside the time
		  // or level would shift the fields when they are read back.
		  dos.writeUTF(new StringBuffer(String.valueOf((String)logTimes.elementAt(i))).append('|').append((String)logLevels.elementAt(i)).append('|').append((String)logDetails.elementAt(i)).toString());
		  dos.flush();
		  byte [] data = baos.toByteArray();
		  // Each entry becomes its own new record; records already in the store are neither
		  // removed nor replaced here.
		  logStore.addRecord(data,0,data.length);
		  // Clearing the buffer stops the next record from also containing the bytes of this one.
		  baos.reset();
	      }
	      
	      baos.close();
	      dos.close();
	  } catch(Exception e)
	      {
		  // Code "h" marks a failure while writing log records, including a closed or null
		  // logStore.
		  errorAlert.returnTarget=0;
		  errorAlert.showMessage(new StringBuffer(String.valueOf(localStorageErrorText)).append("h").toString());
	      }
  
  }

  //Insert comma separators between groups of three digits.

  public static String formatThousands(String aString) {
      int placeHolder = 0;
      String newString = null;
      int maxLength = aString.length();
      // Splits the text into groups of three, counted from the right, with up to five groups. Text
      // longer than 15 characters keeps all the extra characters in the first group, and a null
      // argument throws.
      if(maxLength>12) {
	  newString = new StringBuffer(String.valueOf(aString.substring(0, maxLength-12))).append(",").append(aString.substring(maxLength-12, maxLength-9)).append(",").append(aString.substring(maxLength-9, maxLength-6)).append(",").append(aString.substring(maxLength-6, maxLength-3)).append(",").append(aString.substring(maxLength-3, maxLength)).toString();      
      } else if(maxLength>9) {
	  newString = new StringBuffer(String.valueOf(aString.substring(0, maxLength-9))).append(",").append(aString.substring(maxLength-9, maxLength-6)).append(",").append(aString.substring(maxLength-6, maxLength-3)).append(",").append(aString.substring(maxLength-3, maxLength)).toString();
      } else if(maxLength>6) {
	  // Example: "1234567" has length 7, giving "1" + "," + "234" + "," + "567" = "1,234,567".
	  newString = new StringBuffer(String.valueOf(aString.substring(0, maxLength-6))).append(",").append(aString.substring(maxLength-6, maxLength-3)).append(",").append(aString.substring(maxLength-3, maxLength)).toString();
      } else if(maxLength>3) {
	  newString = new StringBuffer(String.valueOf(aString.substring(0, maxLength-3))).append(",").append(aString.substring(maxLength-3, maxLength)).toString();
      } else {
	  // Three characters or fewer come back unchanged, and the empty string returns as is.
	  newString = aString;
      }
      return newString;
  }

  //SaveLaunchCount 

  public final void saveLaunchCount(String eString) {
      try{
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();
	  DataOutputStream dos = new DataOutputStream(baos);
	  // writeUTF adds a two-byte length prefix, which readUTF in the constructor depends on to
	  // find the end of the text.
	  dos.writeUTF(eString);
	  dos.flush();
	  byte [] data = baos.toByteArray();
	  // Appends a new record, so useTimeStore must be open and emptied first for this record to be
	  // record id 1; the constructor deletes and reopens the store right before calling this.
	  useTimeStore.addRecord(data,0,data.length);
	  baos.close();
	  dos.close();
	  // Closes the store on success only; if addRecord throws, the store stays open.
	  closeStore(useTimeStore);
      } catch(Exception e) {
	  // Failures are only printed. The count on disk is then missing, so the next launch reads 0.
	  System.out.println(e.toString());
      }
  }


}
