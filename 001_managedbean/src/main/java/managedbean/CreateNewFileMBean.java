/*
 * Session-scoped JSF bean behind a form that creates a production file with up to four deck rows
 * and stores them through a remote operation facade. Form inputs arrive as strings: getInit resets
 * them to defaults, and getMaterialTypeList fills the material drop-down from descriptions in the
 * current language. addNewFile is the form action. It asks the facade whether the name is taken,
 * copies the four deck inputs into parallel lists and validates them, parses the numeric strings,
 * registers the file, and then registers one deck for each selected position using the stored
 * file's id. Each step returns an empty string to let the next one run, or a navigation outcome:
 * "warning" after setting the shared warning bean, or "errorView" when something throws.
 */
package managedbean;

import ejb.OperationFacadeRemote;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.faces.model.SelectItem;

import jpa.DeckJPA;
import jpa.DescMaterialTypeJPA;
import jpa.FileJPA;
import jpa.MaterialTypeJPA;
import jpa.UserJPA;

@ManagedBean(name = "createNewFile")
@SessionScoped
public class CreateNewFileMBean implements Serializable{
    /**
     * Supplies the language id that materialTypeList uses to choose which descriptions to list.
     */
    @ManagedProperty(value = "#{language}")
    private LanguageBean languageMbean;
    
    /**
     * Supplies the current user's id and user object, both attached to the file built in
     * addNewFile.
     */
    @ManagedProperty(value="#{login}")
    private loginMBean loginMbean;
    
    /**
     * Before any "warning" outcome this bean gets a message index (1 for an incomplete selected
     * deck, 2 for no deck selected, 3 for a name already in use) and "createNewFileView" as its
     * return screen.
     */
    @ManagedProperty(value = "#{warning}")
    private warning warningMbean;
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Injected facade reference; every method here that calls the facade first replaces it with a
     * fresh JNDI lookup.
     */
    @EJB
    private OperationFacadeRemote operationRemote;
    
    /**
     * Drop-down options, one per material description, whose label is the description text;
     * addNewFile turns the 1-based position of the chosen label into the material type id.
     */
    protected Collection<SelectItem> materialTypeList = new ArrayList<SelectItem>();
    
    /**
     * Passed unchanged to the FileJPA constructor; in this class it changes only through setId.
     */
    private int id;
    private String name;
    private UserJPA operator;
    private int pressNumber;
    private Date creationDate;
    private Date modificationDate;
    /**
     * Each numeric parameter has an int field and a string twin bound to the form; the ints are
     * filled only in addNewFile by Integer.parseInt of the strings, so they hold the last
     * submitted values, not the current form contents.
     */
    private int repeat;
    private String stringRepeat;
    private MaterialTypeJPA materialType;
    private int thickness;
    private String stringThickness;
    private int width;
    private String stringWidth;
    private int decksTemperature;
    private String stringDecksTemperature;
    private int tunnelTemperature;
    private String stringTunnelTemperature;
    private int unwinderTension;
    private String stringUnwinderTension;
    private int outfeedTension;
    private String stringOutfeedTension;
    private int rewinderTension;
    private String stringRewinderTension;
    private int rewinderTaper;
    private String stringRewinderTaper;
    /**
     * materialTypeString holds the chosen description label; materialTypeInteger is derived from
     * it in addNewFile and keeps its previous value when no label matches.
     */
    private String materialTypeString;
    private int materialTypeInteger;
    private boolean materialTypeElastic;
    private int languageId;
    /**
     * Set to the id of the file returned by registerFile.
     */
    private int fileId;
    /**
     * Holds the file as returned by registerFile; addDecksToFile reads its id and links each new
     * deck to it.
     */
    private FileJPA dataFile;
    
    /**
     * Deck checkboxes; checkbox n corresponds to deck number n passed to DeckJPA.
     */
    private boolean deck1Selected;
    private boolean deck2Selected;
    private boolean deck3Selected;
    private boolean deck4Selected;
    
    
    /**
     * Per-deck inputs, suffix 1 to 4 matching the deck checkboxes; getInit sets them all to "" and
     * the constructor leaves them null.
     */
    private String stringPantone1;
    private String stringPantone2;
    private String stringPantone3;
    private String stringPantone4;
    
    private String stringAniloxRef1;
    private String stringAniloxRef2;
    private String stringAniloxRef3;
    private String stringAniloxRef4;
    
    private String stringAniloxLineature1;
    private String stringAniloxLineature2;
    private String stringAniloxLineature3;
    private String stringAniloxLineature4;
    
    private String stringAniloxVolume1;
    private String stringAniloxVolume2;
    private String stringAniloxVolume3;
    private String stringAniloxVolume4;
    
    private String stringViscosity1;
    private String stringViscosity2;
    private String stringViscosity3;
    private String stringViscosity4;
    
    /**
     * Parallel lists rebuilt by selectedDecksValuesValidate, index 0 holding deck 1;
     * addDecksToFile reads them by the same index, so they must be rebuilt in that order before it
     * runs, as addNewFile does.
     */
    ArrayList<String> stringPantone = new ArrayList<String>();
    ArrayList<String> stringAniloxRef = new ArrayList<String>();
    ArrayList<String> stringAniloxLineature = new ArrayList<String>();
    ArrayList<String> stringAniloxVolume = new ArrayList<String>();
    ArrayList<String> stringViscosity = new ArrayList<String>();
    ArrayList<Boolean> deckSelected = new ArrayList<Boolean>();
    
    
    /**
     * Creates a new instance of CreateNewFileMBean
     * @throws java.lang.Exception
     */
    public CreateNewFileMBean() throws Exception {
        
        // The constructor sets defaults for the numeric strings except stringRepeat; stringRepeat
        // and the per-deck strings stay null until getInit runs.
        name = "";
        operator = null;
        pressNumber = 1;
        creationDate = null;
        modificationDate = null;
        repeat = 400;
        materialType = null;
        stringThickness = "10";
        stringWidth = "400";
        stringDecksTemperature = "50";
        stringTunnelTemperature = "50";
        stringUnwinderTension = "5";
        stringOutfeedTension = "5";
        stringRewinderTension = "5";
        stringRewinderTaper = "15";
        
        deck1Selected = false;
        deck2Selected = false;
        deck3Selected = false;
        deck4Selected = false;
    }
    
    /**
     * Being a getter, this runs whenever an expression reads the init property; each read wipes
     * the form back to its defaults and empties the deck lists, then returns a fixed marker
     * string.
     */
    public String getInit() {
        name = "";
        // The only place stringRepeat gets a default, so addNewFile's parse of it depends on
        // getInit or the form having set it.
        stringRepeat = "400";
        stringThickness = "10";
        stringWidth = "400";
        stringDecksTemperature = "50";
        stringTunnelTemperature = "50";
        stringUnwinderTension = "5";
        stringOutfeedTension = "5";
        stringRewinderTension = "5";
        stringRewinderTaper = "15";
        
        stringPantone1 = "";
        stringPantone2 = "";
        stringPantone3 = "";
        stringPantone4 = "";
        
        stringAniloxRef1 = "";
        stringAniloxRef2 = "";
        stringAniloxRef3 = "";
        stringAniloxRef4 = "";

        stringAniloxLineature1 = "";
        stringAniloxLineature2 = "";
        stringAniloxLineature3 = "";
        stringAniloxLineature4 = "";

        stringAniloxVolume1 = "";
        stringAniloxVolume2 = "";
        stringAniloxVolume3 = "";
        stringAniloxVolume4 = "";

        stringViscosity1 = "";
        stringViscosity2 = "";
        stringViscosity3 = "";
        stringViscosity4 = "";

        deck1Selected = false;
        deck2Selected = false;
        deck3Selected = false;
        deck4Selected = false;
        
        // Emptying the lists here means a selection from an earlier attempt cannot reach
        // addDecksToFile.
        deckSelected.clear();
        stringPantone.clear();
        stringAniloxRef.clear();
        stringAniloxLineature.clear();
        stringAniloxVolume.clear();
        stringViscosity.clear();
 
        return "initialitzed";
        
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public UserJPA getOperator() {
        return operator;
    }
    
    public void setOperator(UserJPA operator) {
        this.operator = operator;
    }
    
    public int getPressNumber() {
        return pressNumber;
    }
    
    public void setPressNumber(int pressNumber) {
        this.pressNumber = pressNumber;
    }
    
    public Date getCreationDate() {
        return creationDate;
    }
    
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    
    public Date getModificationDate() {
        return modificationDate;
    }
    
    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }
    
    public int getRepeat() {
        return repeat;
    }
    
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
    
    public MaterialTypeJPA getMaterialType() {
        return materialType;
    }
    
    public void setMaterialType(MaterialTypeJPA materialType) {
        this.materialType = materialType;
    }
    
    public int getThickness() {
        return thickness;
    }
    
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }
    
    public int getWidth() {
        return width;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public String getStringThickness() {
        return stringThickness;
    }
    
    public void setStringThickness(String stringThickness) {
        this.stringThickness = stringThickness;
    }
    
    public String getStringWidth() {
        return stringWidth;
    }
    
    public void setStringWidth(String stringWidth) {
        this.stringWidth = stringWidth;
    }
    
    public int getDecksTemperature() {
        return decksTemperature;
    }
    
    public void setDecksTemperature(int decksTemperature) {
        this.decksTemperature = decksTemperature;
    }
    
    public int getTunnelTemperature() {
        return tunnelTemperature;
    }
    
    public void setTunnelTemperature(int tunnelTemperature) {
        this.tunnelTemperature = tunnelTemperature;
    }
    
    public int getUnwinderTension() {
        return unwinderTension;
    }
    
    public void setUnwinderTension(int unwinderTension) {
        this.unwinderTension = unwinderTension;
    }
    
    public int getOutfeedTension() {
        return outfeedTension;
    }
    
    public void setOutfeedTension(int outfeedTension) {
        this.outfeedTension = outfeedTension;
    }
    
    public int getRewinderTension() {
        return rewinderTension;
    }
    
    public void setRewinderTension(int rewinderTension) {
        this.rewinderTension = rewinderTension;
    }
    
    public int getRewinderTaper() {
        return rewinderTaper;
    }
    
    public void setRewinderTaper(int rewinderTaper) {
        this.rewinderTaper = rewinderTaper;
    }
    
    public String getStringDecksTemperature() {
        return stringDecksTemperature;
    }
    
    public void setStringDecksTemperature(String stringDecksTemperature) {
        this.stringDecksTemperature = stringDecksTemperature;
    }
    
    public String getStringTunnelTemperature() {
        return stringTunnelTemperature;
    }
    
    public void setStringTunnelTemperature(String stringTunnelTemperature) {
        this.stringTunnelTemperature = stringTunnelTemperature;
    }
    
    public String getStringUnwinderTension() {
        return stringUnwinderTension;
    }
    
    public void setStringUnwinderTension(String stringUnwinderTension) {
        this.stringUnwinderTension = stringUnwinderTension;
    }
    
    public String getStringOutfeedTension() {
        return stringOutfeedTension;
    }
    
    public void setStringOutfeedTension(String stringOutfeedTension) {
        this.stringOutfeedTension = stringOutfeedTension;
    }
    
    public String getStringRewinderTension() {
        return stringRewinderTension;
    }
    
    public void setStringRewinderTension(String stringRewinderTension) {
        this.stringRewinderTension = stringRewinderTension;
    }
    
    public String getStringRewinderTaper() {
        return stringRewinderTaper;
    }
    
    public void setStringRewinderTaper(String stringRewinderTaper) {
        this.stringRewinderTaper = stringRewinderTaper;
    }
    
    public String getMaterialTypeString() {
        return materialTypeString;
    }
    
    public void setMaterialTypeString(String materialTypeString) {
        this.materialTypeString = materialTypeString;
    }
    
    public LanguageBean getLanguageMbean() {
        return languageMbean;
    }
    
    public void setLanguageMbean(LanguageBean languageMbean) {
        this.languageMbean = languageMbean;
    }
    
    public int getLanguageId() {
        return languageId;
    }
    
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
    
    public loginMBean getLoginMbean() {
        return loginMbean;
    }
    
    public void setLoginMbean(loginMBean loginMbean) {
        this.loginMbean = loginMbean;
    }
    
    public String getStringRepeat() {
        return stringRepeat;
    }
    
    public void setStringRepeat(String stringRepeat) {
        this.stringRepeat = stringRepeat;
    }
    
    public boolean isMaterialTypeElastic() {
        return materialTypeElastic;
    }
    
    public void setMaterialTypeElastic(boolean materialTypeElastic) {
        this.materialTypeElastic = materialTypeElastic;
    }
    
    public String getStringPantone1() {
        return stringPantone1;
    }
    
    public void setStringPantone1(String stringPantone1) {
        this.stringPantone1 = stringPantone1;
    }
    
    public String getStringPantone2() {
        return stringPantone2;
    }
    
    public void setStringPantone2(String stringPantone2) {
        this.stringPantone2 = stringPantone2;
    }
    
    public String getStringPantone3() {
        return stringPantone3;
    }
    
    public void setStringPantone3(String stringPantone3) {
        this.stringPantone3 = stringPantone3;
    }
    
    public String getStringPantone4() {
        return stringPantone4;
    }
    
    public void setStringPantone4(String stringPantone4) {
        this.stringPantone4 = stringPantone4;
    }
    
    public String getStringAniloxRef1() {
        return stringAniloxRef1;
    }
    
    public void setStringAniloxRef1(String stringAniloxRef1) {
        this.stringAniloxRef1 = stringAniloxRef1;
    }
    
    public String getStringAniloxRef2() {
        return stringAniloxRef2;
    }
    
    public void setStringAniloxRef2(String stringAniloxRef2) {
        this.stringAniloxRef2 = stringAniloxRef2;
    }
    
    public String getStringAniloxRef3() {
        return stringAniloxRef3;
    }
    
    public void setStringAniloxRef3(String stringAniloxRef3) {
        this.stringAniloxRef3 = stringAniloxRef3;
    }
    
    public String getStringAniloxRef4() {
        return stringAniloxRef4;
    }
    
    public void setStringAniloxRef4(String stringAniloxRef4) {
        this.stringAniloxRef4 = stringAniloxRef4;
    }
    
    public String getStringAniloxLineature1() {
        return stringAniloxLineature1;
    }
    
    public void setStringAniloxLineature1(String stringAniloxLineature1) {
        this.stringAniloxLineature1 = stringAniloxLineature1;
    }
    
    public String getStringAniloxLineature2() {
        return stringAniloxLineature2;
    }
    
    public void setStringAniloxLineature2(String stringAniloxLineature2) {
        this.stringAniloxLineature2 = stringAniloxLineature2;
    }
    
    public String getStringAniloxLineature3() {
        return stringAniloxLineature3;
    }
    
    public void setStringAniloxLineature3(String stringAniloxLineature3) {
        this.stringAniloxLineature3 = stringAniloxLineature3;
    }
    
    public String getStringAniloxLineature4() {
        return stringAniloxLineature4;
    }
    
    public void setStringAniloxLineature4(String stringAniloxLineature4) {
        this.stringAniloxLineature4 = stringAniloxLineature4;
    }
    
    public String getStringAniloxVolume1() {
        return stringAniloxVolume1;
    }
    
    public void setStringAniloxVolume1(String stringAniloxVolume1) {
        this.stringAniloxVolume1 = stringAniloxVolume1;
    }
    
    public String getStringAniloxVolume2() {
        return stringAniloxVolume2;
    }
    
    public void setStringAniloxVolume2(String stringAniloxVolume2) {
        this.stringAniloxVolume2 = stringAniloxVolume2;
    }
    
    public String getStringAniloxVolume3() {
        return stringAniloxVolume3;
    }
    
    public void setStringAniloxVolume3(String stringAniloxVolume3) {
        this.stringAniloxVolume3 = stringAniloxVolume3;
    }
    
    public String getStringAniloxVolume4() {
        return stringAniloxVolume4;
    }
    
    public void setStringAniloxVolume4(String stringAniloxVolume4) {
        this.stringAniloxVolume4 = stringAniloxVolume4;
    }
    
    public String getStringViscosity1() {
        return stringViscosity1;
    }
    
    public void setStringViscosity1(String stringViscosity1) {
        this.stringViscosity1 = stringViscosity1;
    }
    
    public String getStringViscosity2() {
        return stringViscosity2;
    }
    
    public void setStringViscosity2(String stringViscosity2) {
        this.stringViscosity2 = stringViscosity2;
    }
    
    public String getStringViscosity3() {
        return stringViscosity3;
    }
    
    public void setStringViscosity3(String stringViscosity3) {
        this.stringViscosity3 = stringViscosity3;
    }
    
    public String getStringViscosity4() {
        return stringViscosity4;
    }
    
    public void setStringViscosity4(String stringViscosity4) {
        this.stringViscosity4 = stringViscosity4;
    }

    public boolean isDeck1Selected() {
        return deck1Selected;
    }

    public void setDeck1Selected(boolean deck1Selected) {
        this.deck1Selected = deck1Selected;
    }

    public boolean isDeck2Selected() {
        return deck2Selected;
    }

    public void setDeck2Selected(boolean deck2Selected) {
        this.deck2Selected = deck2Selected;
    }

    public boolean isDeck3Selected() {
        return deck3Selected;
    }

    public void setDeck3Selected(boolean deck3Selected) {
        this.deck3Selected = deck3Selected;
    }

    public boolean isDeck4Selected() {
        return deck4Selected;
    }

    public void setDeck4Selected(boolean deck4Selected) {
        this.deck4Selected = deck4Selected;
    }

    public FileJPA getDataFile() {
        return dataFile;
    }

    public void setDataFile(FileJPA dataFile) {
        this.dataFile = dataFile;
    }

    public warning getWarningMbean() {
        return warningMbean;
    }

    public void setWarningMbean(warning warningMbean) {
        this.warningMbean = warningMbean;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * The list is rebuilt on every read, so each time the page reads it there is one remote call,
     * and the options follow the current language.
     */
    public Collection<SelectItem> getMaterialTypeList() throws Exception{
        materialTypeList();
        return materialTypeList;
    }
    
    /**
     * Fills materialTypeList from the facade; any lookup or remote failure propagates to the
     * caller, because this method declares Exception instead of catching it.
     */
    public void materialTypeList() throws Exception {
        materialTypeList.clear();
        // Read fresh on each call so that a language change takes effect on the next rebuild.
        languageId = getLanguageMbean().getLanguageId();
       
        // Builds an InitialContext from the system properties, looks up the facade by its JNDI
        // name and closes the context; the looked-up proxy stays in operationRemote for the call
        // below.
        java.util.Properties props = System.getProperties();
        javax.naming.Context ctx = new javax.naming.InitialContext(props);
        operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
        ctx.close();

        Collection<DescMaterialTypeJPA> descMaterialTypeCollection = operationRemote.listDescMaterialTypebyLanguage(languageId);
        Iterator<DescMaterialTypeJPA> iter = descMaterialTypeCollection.iterator();
        while (iter.hasNext()) {
            DescMaterialTypeJPA descMaterialType = iter.next();
            // The single-argument SelectItem constructor uses the description as both value and
            // label, which is what addNewFile compares against; the facade's ordering decides each
            // item's position.
            SelectItem item = new SelectItem(descMaterialType.getDescription());
            materialTypeList.add(item);
        }
    }
    
    /**
     * Runs the name check, then deck validation, then file and deck registration; the first
     * non-empty outcome stops the chain and becomes the navigation result.
     */
    public String addNewFile() throws Exception {
        String returnString = "";
        int i = 1;
        
        returnString = checkFileNameExist();
        if (returnString.equals("")) {
            // Validation runs only when the name check returned "", so a taken name or an error
            // there is reported first.
            returnString = selectedDecksValuesValidate();
        }
        
        try {
            if (returnString.equals("")) {
                    
                // Converts the chosen label to a 1-based position: i grows on each mismatch and
                // stays put on a match. With labels [X, Y, Z] and "Y" chosen, X sets i to 2, Y
                // sets materialTypeInteger to 2, and Z moves i to 3 without changing the result.
                // This reads materialTypeList as last built by getMaterialTypeList.
                Iterator<SelectItem> iter = materialTypeList.iterator();
                while (iter.hasNext()) {
                    SelectItem item = iter.next();

                    if (materialTypeString.equals(item.getLabel()))
                    {
                        materialTypeInteger = i;
                    } else {
                        i++;
                    }
                }
                
                java.util.Date currentDate = new java.util.Date();
                // The creation date is the current time converted to java.sql.Date; the
                // modification date is passed as null below.
                creationDate = new java.sql.Date(currentDate.getTime());
                
                // A non-numeric string such as "12a", or null, throws NumberFormatException here,
                // and the catch below returns "errorView" before anything is registered.
                repeat = Integer.parseInt(stringRepeat);
                thickness = Integer.parseInt(stringThickness);
                width = Integer.parseInt(stringWidth);
                decksTemperature = Integer.parseInt(stringDecksTemperature);
                tunnelTemperature = Integer.parseInt(stringTunnelTemperature);
                unwinderTension = Integer.parseInt(stringUnwinderTension);
                outfeedTension = Integer.parseInt(stringOutfeedTension);
                rewinderTension = Integer.parseInt(stringRewinderTension);
                rewinderTaper = Integer.parseInt(stringRewinderTaper);

                // The operator is recorded twice: as the login bean's user id in the constructor
                // and as the full user object set just after.
                dataFile = new FileJPA(id, name, getLoginMbean().getUserId(), pressNumber, creationDate, null, repeat, materialTypeInteger, thickness, width, decksTemperature, tunnelTemperature, unwinderTension, outfeedTension, rewinderTension, rewinderTaper);
                // The material type attached to the file is built from the derived position, not
                // looked up.
                MaterialTypeJPA materialType = new MaterialTypeJPA(materialTypeInteger, true);
                dataFile.setMaterialType(materialType);
                dataFile.setOperator(getLoginMbean().getUserData());

                java.util.Properties props = System.getProperties();
                javax.naming.Context ctx = new javax.naming.InitialContext(props);
                operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
                ctx.close();

                // dataFile is replaced by what the facade returns, and its id, not the local id
                // field, is used for fileId and for every deck.
                dataFile = operationRemote.registerFile(dataFile);

                fileId = dataFile.getId();

                // The outcome of addDecksToFile becomes the result of this action:
                // "messageNewOrderView" on success, "errorView" on failure.
                returnString = addDecksToFile();
                return returnString;
            }
            else{
                return returnString;
            }    
        } catch (Exception e) {
            // Catches failures in this block only, such as a null materialTypeString, a parse
            // error or a failed lookup; checkFileNameExist and selectedDecksValuesValidate catch
            // their own errors.
            return "errorView";
        }
    }
    
    /**
     * Snapshots the four deck inputs into the parallel lists and checks them. It returns "" when
     * at least one deck is selected and the first incomplete selected deck, if any, is absent;
     * otherwise it returns "warning" or "errorView".
     */
    public String selectedDecksValuesValidate() throws Exception {
        boolean noDeck = true;
        deckSelected.clear();
        stringPantone.clear();
        stringAniloxRef.clear();
        stringAniloxLineature.clear();
        stringAniloxVolume.clear();
        stringViscosity.clear();
        
        // Order matters: position n in every list must describe deck n+1, because addDecksToFile
        // uses the same index.
        deckSelected.add(deck1Selected);
        deckSelected.add(deck2Selected);
        deckSelected.add(deck3Selected);
        deckSelected.add(deck4Selected);
        
        stringPantone.add(stringPantone1);
        stringPantone.add(stringPantone2);
        stringPantone.add(stringPantone3);
        stringPantone.add(stringPantone4); 
        
        stringAniloxRef.add(stringAniloxRef1);
        stringAniloxRef.add(stringAniloxRef2);
        stringAniloxRef.add(stringAniloxRef3);
        stringAniloxRef.add(stringAniloxRef4); 
        
        stringAniloxLineature.add(stringAniloxLineature1);
        stringAniloxLineature.add(stringAniloxLineature2);
        stringAniloxLineature.add(stringAniloxLineature3);
        stringAniloxLineature.add(stringAniloxLineature4); 
        
        stringAniloxVolume.add(stringAniloxVolume1);
        stringAniloxVolume.add(stringAniloxVolume2);
        stringAniloxVolume.add(stringAniloxVolume3);
        stringAniloxVolume.add(stringAniloxVolume4); 
        
        stringViscosity.add(stringViscosity1);
        stringViscosity.add(stringViscosity2);
        stringViscosity.add(stringViscosity3);
        stringViscosity.add(stringViscosity4); 
        
        
        String viewToReturn = "";
        // i is the 1-based deck position. Once an incomplete deck sets i to 5, the i++ inside the
        // same guard pushes it to 6, so the i <= 4 guard skips every remaining entry.
        int i = 1;
        try {
            Iterator<Boolean> iter = deckSelected.iterator();
            while (iter.hasNext()) {
                Boolean deckSelectedBoolean = iter.next();    
                
                if (i <= 4){
                    // The Boolean unboxes here without null risk, because the list was filled from
                    // primitive fields.
                    if (deckSelectedBoolean)
                    {
                        noDeck = false;
                        // a selected deck needs every field filled in, its numbers as numbers; stop checking after the first incomplete one
                        if (!stringPantone.get(i-1).matches("\\d+") || !stringAniloxLineature.get(i-1).matches("\\d+") || stringAniloxRef.get(i-1).equals("") || !stringAniloxVolume.get(i-1).matches("\\d+") || !stringViscosity.get(i-1).matches("\\d+")) {
                            i = 5;
                            viewToReturn = "warning";
                            // Index 1 tells the warning bean that a selected deck is incomplete;
                            // here noDeck is already false, so only this warning is set.
                            warningMbean.setIndex(1);
                            warningMbean.setReturnScreen("createNewFileView");

                        }
                    }
                i++;
                }
                
            }
            // noDeck stays true only when none of the four checkboxes was ticked; that case sets
            // index 2 and returns "warning".
            if (noDeck){
                viewToReturn = "warning";
                warningMbean.setIndex(2);
                warningMbean.setReturnScreen("createNewFileView");
            }
            
            // An empty string means every check passed, and addNewFile relies on that exact value.
            return viewToReturn;
        } catch (Exception e) {
            return "errorView";
        }
        
        
    }
    
    /**
     * Asks the facade whether a file with exactly this name exists, and returns "warning" with
     * index 3 if it does. Any lookup or remote failure, or a null result that fails to unbox in
     * the if, is caught and gives "errorView".
     */
    public String checkFileNameExist() throws Exception {
        String viewToReturn = "";

        try {
            java.util.Properties props = System.getProperties();
            javax.naming.Context ctx = new javax.naming.InitialContext(props);
            operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
            ctx.close();
            Boolean exist = operationRemote.fileNameExist(name);
            
            if (exist) {
                viewToReturn = "warning";
                warningMbean.setIndex(3);
                warningMbean.setReturnScreen("createNewFileView");
            }
            return viewToReturn;
        } catch (Exception e) {
            return "errorView";  
        }
    }
    
    /**
     * Registers one deck for each selected position in deckSelected, using the parallel lists and
     * the id of the stored dataFile. It returns "messageNewOrderView" when all succeed and
     * "errorView" on the first failure.
     */
    public String addDecksToFile() throws Exception {
        String viewToReturn = "messageNewOrderView";
        int i = 1;
        
        try {
            Iterator<Boolean> iter = deckSelected.iterator();
            while (iter.hasNext()) {
                Boolean deckSelectedBoolean = iter.next();    
                
                if (deckSelectedBoolean)
                {
                    // Each deck is built with id 0 and the id of the stored file; the deck number
                    // is the position i.
                    int id = 0;
                    int file = dataFile.getId();
                    // Values accepted by the \d+ check can still be too large for an int, such as
                    // "3000000000"; parseInt then throws and "errorView" is returned after
                    // registerFile and any earlier registerDeck calls have already run.
                    int pantone = Integer.parseInt(stringPantone.get(i-1));
                    String aniloxRef = stringAniloxRef.get(i-1);
                    int aniloxLineature = Integer.parseInt(stringAniloxLineature.get(i-1));
                    int aniloxVolume = Integer.parseInt(stringAniloxVolume.get(i-1));
                    int viscosity = Integer.parseInt(stringViscosity.get(i-1));
                    
                    // The deck number is the checkbox position, not a running count: with decks 1
                    // and 3 selected, the two decks get numbers 1 and 3.
                    DeckJPA dataDeck = new DeckJPA(id, file, i, pantone, aniloxRef, aniloxLineature, aniloxVolume, viscosity);
                    dataDeck.setFile(dataFile);
                    
                    // The facade is looked up again for each selected deck before registerDeck.
                    java.util.Properties props = System.getProperties();
                    javax.naming.Context ctx = new javax.naming.InitialContext(props);
                    operationRemote = (OperationFacadeRemote) ctx.lookup("FlexographicManagement/OperationFacadeBean/remote");
                    ctx.close();

                    dataDeck = operationRemote.registerDeck(dataDeck);
                }
                // i advances for every entry, selected or not, so it stays aligned with the list
                // index.
                i = i+1;
                
            }
            return viewToReturn;
        } catch (Exception e) {
            return "errorView";
        }
    }
}
