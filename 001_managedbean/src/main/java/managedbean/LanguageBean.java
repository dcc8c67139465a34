package managedbean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

/**
 * La clase LanguageBean implementa las funciones de seleccion de un idioma        
 * y de recogida de los mensajes en distintos idiomas.                            
 * El metodo init() realiza el lector inicial de la variable de seleccion.
 * Los metodos estaticos permiten escoger el idioma, el locale adecuado y retornar
 * el string que corresponde a un mensaje a lo largo de todo el programa.
 */

@ManagedBean(name="language")
@SessionScoped
public class LanguageBean implements Serializable
{
	// ***** Variables ****/
	private static final long serialVersionUID = 1L;
	private String localeCode;
	/**
	 * The bundle is not serialized with the session. It is loaded again only by setDefaultLanguage
	 * or setLanguage.
	 */
	private transient ResourceBundle resourceBundle;
	private String currentBaseName;
	private Locale currentLocale;
	private String init;
	private int languageId;
	private String newLocaleValue=null;

	/**
	 * The map is static and shared by all sessions. LinkedHashMap keeps the order English,
	 * Spanish, Catalan for the selector. Each value's toString() ("en", "es", "cat") is the code
	 * compared in countryLocaleCodeChanged.
	 */
	private static Map<String, Object> countries= new LinkedHashMap<String, Object>();

	// Included countries
	static
	{
		countries.put("English", Locale.ENGLISH); //label, value
		countries.put("Spanish", new Locale("es"));
		countries.put("Catalan", new Locale("cat"));    
	}


	// ***** Methods ****/
	//Check language to select
	public String getInit() 
	{
		// english default
		if(newLocaleValue==null || newLocaleValue.equals("en")) 
		{
			// Because this runs from a view getter, it resets the bundle and view locale on every
			// read. A null value falls back to English. An unknown code changes neither the bundle
			// nor languageId. languageId is 1 for English, 2 for Spanish and 3 for Catalan.
			LanguageBean.setDefaultLanguage("messages_en");
			Locale locale = new Locale("en");
			FacesContext.getCurrentInstance().getViewRoot().setLocale(locale); 
			languageId = 1;
		}
		else 
			//spanish select
			if(newLocaleValue.equals("es"))
			{
				LanguageBean.setDefaultLanguage("messages_es");
				Locale locale = new Locale("es");
				FacesContext.getCurrentInstance().getViewRoot().setLocale(locale);
				languageId = 2;
			}
			// catalan select
			else
				if(newLocaleValue.equals("cat"))
				{
					LanguageBean.setDefaultLanguage("messages_cat");
					Locale locale = new Locale("cat");
					FacesContext.getCurrentInstance().getViewRoot().setLocale(locale); 
					languageId = 3;
				}
		// Return the "language" message in the selected language
		return LanguageBean.getMessage("language");
	}

	//GETTERS Y SETTERS-----------------------------------------------------------------------------------
	//languageId
	public int getLanguageId() {return languageId;}
	public void setLanguageId(int languageId) {this.languageId = languageId;}

	//Setter(init)
	public void setInit(String init) {this.init = init;}

	public Map<String, Object> getCountriesInMap() {return countries;}

	public String getLocaleCode() {return localeCode;}
	public void setLocaleCode(String localeCode) {this.localeCode = localeCode;}

	// Listener for a change of the selected language
	public void countryLocaleCodeChanged(ValueChangeEvent e)
	{
		// The bundle base name is "messages_" plus this code, for example "cat" gives
		// "messages_cat".
		newLocaleValue = e.getNewValue().toString();


		//nuevo valor del setDefaultLanguage
		if(newLocaleValue.equals("cat")) LanguageBean.setDefaultLanguage("messages_cat");
		else
			if(newLocaleValue.equals("es")) LanguageBean.setDefaultLanguage("messages_es");
			else
				if(newLocaleValue.equals("en")) LanguageBean.setDefaultLanguage("messages_en");

		// The view locale changes only when the code equals a map Locale's toString(); new
		// Locale("cat") prints as "cat".
		for (Map.Entry<String, Object> entry : countries.entrySet()) 
			if(entry.getValue().toString().equals(newLocaleValue))
				FacesContext.getCurrentInstance().getViewRoot().setLocale((Locale)entry.getValue());
	}

	/** 
	 * SetLanguage(baseName) - Sets the current default language.
	 */

	public static synchronized boolean setDefaultLanguage(String baseName)
	{
		try
		{
			// current() needs an active FacesContext, so these static methods work only during a
			// JSF request.
			LanguageBean language = current();
			language.currentBaseName = baseName;
			// The language comes from the base name suffix. The JVM default locale is passed and
			// currentLocale is left as it was.
			language.resourceBundle = ResourceBundle.getBundle(baseName,Locale.getDefault()); 
			return true;
		}
		catch(MissingResourceException e)
		{
			e.printStackTrace();
			return false;
		}
	}  



	/**
	 * * SetLanguage(baseName, locale) - Sets the current language.     
	 * @param baseName		The name of the bundle resources file.        
	 * @param locale        The Locale of the language to set
	 * @return              true if the language was set; false otherwise.
	 */
	public static synchronized boolean setLanguage(String baseName,Locale locale)
	{
		try
		{
			LanguageBean language = current();
			language.currentBaseName = baseName;
			language.currentLocale = locale;
			language.resourceBundle = ResourceBundle.getBundle(baseName,locale); 
			return true;
		}
		catch(MissingResourceException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * GetMessage(String) - It returns the desired string.
	 * @param key	Key designation possessed by the property file.
	 * @return		The value associated with an entry from a file, or an empty string if missing.
	 */

	public static String getMessage(String key)
	{
		// A missing key gives "". Only MissingResourceException is caught.
		try{return current().resourceBundle.getString(key);}
		catch(MissingResourceException e){return "";}
	}  

	/**
	 * GetMessage(String,String) - Returns the desired string from the 
	 * bundle file plus the extra string section.
	 * @param key	Key designation possessed by the property file.   
	 * @param more	Complete the string.        
	 * @return		Associated entry Value from file + "more", or an empty string if missing.
	 */

	public static String getMessageAmpl(String key, String more)
	{
		try{return new StringBuilder(current().resourceBundle.getString(key)).append(more).toString();}
		catch(MissingResourceException e){return "";}
	}

	/** GetCurrentBaseName() - Returns the name of the bundle language file 
	 *                        currently loaded                                   
	 */
	public static String getCurrentBaseName() {return current().currentBaseName;}

	/**
	 * GetCurrentLocale() - Returns the locale last set with setLanguage
	 */  
	public static Locale getCurrentLocale() {return current().currentLocale;}

	/**
	 * current() - Returns the language bean of the user's session: each session keeps its own bundle
	 */
	private static LanguageBean current()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		// Evaluating #{language} creates the session bean if it does not yet exist.
		return context.getApplication().evaluateExpressionGet(context, "#{language}", LanguageBean.class);
	}
}
