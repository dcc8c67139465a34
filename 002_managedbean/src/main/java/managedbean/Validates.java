package managedbean;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * Managed Bean to validate the information form is properly filled
 */
@ManagedBean(name = "validate")
@SessionScoped
public class Validates  implements Serializable {
    
    /*
    * Instance attributes.
    */
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the value of the "password" component so that the later "passwordRetyped" check can
	 * compare against it. It lives for the whole session, so "password" must be validated before
	 * "passwordRetyped" for the comparison to see the current input.
	 */
	private String password;
	/**
	 * Same role as password, but for the "password2" / "passwordRetypedNew" pair.
	 */
	private String password2;
	private static final String EMAIL_PATTERN = 
			"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"; //email validation regular expression pattern
	/**
	 * Accepts 1 to 8 digits followed by one letter from the listed set, in either case. validate
	 * also demands at least 9 characters, so only 8 digits plus a letter pass. Fewer digits match
	 * this pattern but fail the length test.
	 */
	private static final String NIF_PATTERN = "(\\d{1,8})([TRWAGMYFPDXBNJZSQVHLCKEtrwagmyfpdxbnjzsqvhlcke])";//nif validation  regular expression pattern
	/**
	 * Used only by isValidDate. Leniency is switched off there before each parse.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
    * Method that is called whenever a component is being validated
    * @param facesContext passes  throw information about the state of the validation process
    * @param component the component that  is bean validated 
    * @param value the content of the component content 
    */
     public void validate(FacesContext facesContext,
         UIComponent component, Object value)
         throws ValidatorException {   
    	//empty field case (optional fields excluded)
     if (((String)value).length() == 0  &&
    	 (!component.getId().contains("pantone")) &&
    	 (!component.getId().contains("aniloxref")) &&
    	 (!component.getId().contains("aniloxlin")) &&
    	 (!component.getId().contains("aniloxvolum")) &&
    	 (!component.getId().contains("aniloxlin")) &&
    	 (!component.getId().contains("aniloxvolum")) &&
    	 (!component.getId().contains("visco")))
    	 throw new ValidatorException(
                 new FacesMessage(LanguageBean.getMessage("fill.data"))); 
      //minimum length case
      if ((((String)value).length() < 5 ) &&
        	 (!component.getId().equals("email")) &&
        	 (!component.getId().equals("name")) &&
        	 (!component.getId().equals("nif")) &&
        	 (!component.getId().equals("thickness")) &&
        	 (!component.getId().equals("decktemp")) &&
        	 (!component.getId().equals("repeat")) &&
        	 (!component.getId().equals("tunneltemp")) &&
        	 (!component.getId().equals("unwtension")) &&
        	 (!component.getId().equals("outfeedtension")) &&
        	 (!component.getId().equals("rewtension")) &&
        	 (!component.getId().equals("rewtaper")) &&
        	 (!component.getId().contains("pantone")) &&
        	 (!component.getId().contains("aniloxref")) &&
        	 (!component.getId().contains("aniloxlin")) &&
        	 (!component.getId().contains("aniloxvolum")) &&
        	 (!component.getId().contains("aniloxlin")) &&
        	 (!component.getId().contains("aniloxvolum")) &&
        	 (!component.getId().contains("visco")) &&
        	 (!component.getId().contains("date")) &&
        	 (!component.getId().equals("reelsnumber")) &&
        	 (!component.getId().equals("totalmeters")) &&
        	 (!component.getId().equals("metersquality")) &&
        	 (!component.getId().equals("metersnoquality")) &&  	   	  	 
        	 (!component.getId().contains("stopcause")) &&
        	 (!component.getId().equals("width")))
        throw new ValidatorException(
                new FacesMessage(LanguageBean.getMessage("atleast.five.caracters"))); 
      //email case
      if ((component.getId().equals("email")) &&
    		  !(Pattern.compile(EMAIL_PATTERN).matcher((String)value).matches()))
    	    throw new ValidatorException(
                    new FacesMessage(LanguageBean.getMessage("no.email.format"))); 
      //full case
      if (component.getId().equals("password")){
    	  // Checks run top to bottom and the first failure throws. Reaching here means the value
    	  // passed the empty and five-character checks, so only a password of five or more
    	  // characters is stored. A rejected one leaves the previously stored value in place.
    	  password = (String)value;
      }
      //reduced case
      if (component.getId().equals("password2")){
    	  password2 = (String)value;
      }
      //full case
      if ((component.getId().equals("passwordRetyped")) && (!((String)value).equals(password))){
    	    // Compared with the stored password, not with the current request's model value. If
    	    // nothing was stored yet, the comparison is against null and always fails.
    	    throw new ValidatorException(
                new FacesMessage(LanguageBean.getMessage("passwords.not.match")));       	  
      }
      //reduced case
      if ((component.getId().equals("passwordRetypedNew")) && (!((String)value).equals(password2))){
  	    throw new ValidatorException(
              new FacesMessage(LanguageBean.getMessage("passwords.not.match")));       	  
      }
      //nif case
      if ((component.getId().equals("nif")) && (!(Pattern.compile(NIF_PATTERN).matcher((String)value).matches())
    		  || (((String)value).length() < 9)))
   	    throw new ValidatorException(
                new FacesMessage(LanguageBean.getMessage("nif.not.valid")));  
      //thickness case
      if (component.getId().equals("thickness")){
      	 // get the input
         String tempString = value.toString();
           // Required numeric fields reach this point non-empty, because the first check already
           // rejected blanks. Shorter values pass because "thickness" is excluded from the
           // five-character rule.
           if (!isNumeric(tempString)) {
             throw new ValidatorException(
                     new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
         }
         // convert the String to an int
         // if we have a value
         else {
           // Bounds are inclusive: 5 and 150 pass, 4 and 151 fail.
           int thickness = Integer.parseInt(tempString);
           // check for validity (5-150)
           if ((thickness < 5) || (thickness > 150)) {
        	     //show on screen the	error	message
        		     throw new ValidatorException(
                             new FacesMessage(LanguageBean.getMessage("thickness.limits")));
           }
         }
      }
      //width case
      if (component.getId().equals("width")){
       	 // get the input
          String tempString = value.toString();
            if (!isNumeric(tempString)) {
              throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
          }
          // convert the String to an int
          // if we have a value
          else {
            // Inclusive range: 400 and 1270 pass, 399 fails.
            int width = Integer.parseInt(tempString);
            // check for validity (400-1270)
            if ((width < 400) || (width > 1270)) {
         	     //show on screen the	error	message
         		     throw new ValidatorException(
                              new FacesMessage(LanguageBean.getMessage("width.limits")));
            }
          }
       }
      //deck temperature case
      if (component.getId().equals("decktemp")){
       	 // get the input
          String tempString = value.toString();
            if (!isNumeric(tempString)) {
              throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
          }
          // convert the String to an int
          // if we have a value
          else {
            // Inclusive range, shared with tunneltemp: 45 to 140.
            int decktemp = Integer.parseInt(tempString);
            // check for validity (45-140)
            if ((decktemp < 45) || (decktemp > 140)) {
         	     //show on screen the	error	message
         		     throw new ValidatorException(
                              new FacesMessage(LanguageBean.getMessage("temp.limits")));
            }
          }
       }
      //tunnel temperature case
      if (component.getId().equals("tunneltemp")){
        	 // get the input
           String tempString = value.toString();
             if (!isNumeric(tempString)) {
               throw new ValidatorException(
                       new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
           }
           // convert the String to an int
           // if we have a value
           else {
             int tunneltemp = Integer.parseInt(tempString);
             // check for validity (45-140)
             if ((tunneltemp < 45) || (tunneltemp > 140)) {
          	     //show on screen the	error	message
          		     throw new ValidatorException(
                               new FacesMessage(LanguageBean.getMessage("temp.limits")));
             }
           }
        }
      //unwinder tension case
      if (component.getId().equals("unwtension")){
        	 // get the input
           String tempString = value.toString();
             if (!isNumeric(tempString)) {
               throw new ValidatorException(
                       new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
           }
           // convert the String to an int
           // if we have a value
           else {
             // Inclusive range 2 to 50, the same limits used for outfeedtension and rewtension.
             int unwtension = Integer.parseInt(tempString);
             // check for validity (2-50)
             if ((unwtension < 2) || (unwtension > 50)) {
          	     //show on screen the	error	message
          		     throw new ValidatorException(
                               new FacesMessage(LanguageBean.getMessage("tension.limits")));
             }
           }
       }
      //repeat case
      if (component.getId().equals("repeat")){
        	 // get the input
           String tempString = value.toString();
             if (!isNumeric(tempString)) {
               throw new ValidatorException(
                       new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
           }
           // convert the String to an int
           // if we have a value
           else {
             // Inclusive range: 350 and 850 pass.
             int repeat = Integer.parseInt(tempString);
             // check for validity (350-850)
             if ((repeat < 350) || (repeat > 850)) {
          	     //show on screen the	error	message
          		     throw new ValidatorException(
                               new FacesMessage(LanguageBean.getMessage("repeat.limits")));
             }
           }
        }
      //output tension case
      if (component.getId().equals("outfeedtension")){
        	 // get the input
           String tempString = value.toString();
             if (!isNumeric(tempString)) {
               throw new ValidatorException(
                       new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
           }
           // convert the String to an int
           // if we have a value
           else {
             int outfeedtension = Integer.parseInt(tempString);
             // check for validity (2-50)
             if ((outfeedtension < 2) || (outfeedtension > 50)) {
          	     //show on screen the	error	message
          		     throw new ValidatorException(
                               new FacesMessage(LanguageBean.getMessage("tension.limits")));
             }
           }
       }
      //rewinder tension case
      if (component.getId().equals("rewtension")){
        	 // get the input
           String tempString = value.toString();
             if (!isNumeric(tempString)) {
               throw new ValidatorException(
                       new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
           }
           // convert the String to an int
           // if we have a value
           else {
             int rewtension = Integer.parseInt(tempString);
             // check for validity (2-50)
             if ((rewtension < 2) || (rewtension > 50)) {
          	     //show on screen the	error	message
          		     throw new ValidatorException(
                               new FacesMessage(LanguageBean.getMessage("tension.limits")));
             }
           }
       }
      //rewinder taper case
      if (component.getId().equals("rewtaper")){
        	 // get the input
           String tempString = value.toString();
             if (!isNumeric(tempString)) {
               throw new ValidatorException(
                       new FacesMessage(LanguageBean.getMessage("numeric.value"))); 
           }
           // convert the String to an int
           // if we have a value
           else {
             // Inclusive range 5 to 50, using the taper message rather than the tension one.
             int rewtaper = Integer.parseInt(tempString);
             // check for validity (5-50)
             if ((rewtaper < 5) || (rewtaper > 50)) {
          	     //show on screen the	error	message
          		     throw new ValidatorException(
                               new FacesMessage(LanguageBean.getMessage("taper.limits")));
             }
           }
       }
      //Pantones case
      if ((component.getId().equals("pantone1")) ||
    		  (component.getId().equals("pantone2")) ||
    		  (component.getId().equals("pantone3")) ||
    		  (component.getId().equals("pantone4"))){
    	  // get the input
          String tempString = value.toString();
          // Pantone fields are optional: the first check skips any id containing "pantone". Empty
          // text is therefore allowed, and only a non-empty integer gets a range test of 12 to
          // 9000 inclusive.
          if (!tempString.equals("")){
           if (isNumeric(tempString)) {
              // convert the String to an int
              int pantoneColor = Integer.parseInt(tempString);
              // check for validity (12-9000)
              if ((pantoneColor < 12) || (pantoneColor > 9000)) {
        	     //show on screen the	error	message
        		  throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("pantone.not.valid")));
              }
           }
          }
          // Catches non-empty, non-integer text, which the range block above lets through. It is
          // reported with the same message as an out-of-range value.
          if (!isNumeric(tempString) && !tempString.equals("")){ 
              //show on screen the	error	message
        		  throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("pantone.not.valid")));
          }
      }
      //anilox lineature case
      if ((component.getId().equals("aniloxlin1")) ||
    		  (component.getId().equals("aniloxlin2")) ||
    		  (component.getId().equals("aniloxlin3")) ||
    		  (component.getId().equals("aniloxlin4"))){
    	  // get the input
          String tempString = value.toString();
          // Optional field, so empty is accepted. Non-empty text that is not an integer fails
          // here, and an integer must then fall between 80 and 200 inclusive.
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));         
          }
          else{
           if (isNumeric(tempString)) {
              // convert the String to an int
              int aniloxlin = Integer.parseInt(tempString);
              // check for validity (80-200)
              if ((aniloxlin < 80) || (aniloxlin > 200)) {
        	     //show on screen the	error	message
           		  throw new ValidatorException(
                              new FacesMessage(LanguageBean.getMessage("anilox.lineature.limits")));
              }
           }
          }
      }
      //anilox volume case
      if ((component.getId().equals("aniloxvolum1")) ||
    		  (component.getId().equals("aniloxvolum2")) ||
    		  (component.getId().equals("aniloxvolum3")) ||
    		  (component.getId().equals("aniloxvolum4"))){
    	  // get the input
          String tempString = value.toString();
          // Optional field, so empty is accepted. An integer must fall between 2 and 10 inclusive,
          // so "1" and "11" fail.
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));         
          }
          else{
           if (isNumeric(tempString)) {
              // convert the String to an int
              int aniloxvolum = Integer.parseInt(tempString);
              // check for validity (2-10)
              if ((aniloxvolum < 2) || (aniloxvolum > 10)) {
        	     //show on screen the	error	message
           		  throw new ValidatorException(
                              new FacesMessage(LanguageBean.getMessage("anilox.volum.limits")));
              }
           }
          }
      }
      //viscosity case
      if ((component.getId().equals("visco1")) ||
    		  (component.getId().equals("visco2")) ||
    		  (component.getId().equals("visco3")) ||
    		  (component.getId().equals("visco4"))){
    	  // get the input
          String tempString = value.toString();
          // Optional field, so empty is accepted. An integer must fall between 16 and 28
          // inclusive.
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));        
          }
          else{
           if (isNumeric(tempString)) {
              // convert the String to an int
              int viscosity = Integer.parseInt(tempString);
              // check for validity (16-28)
              if ((viscosity < 16) || (viscosity > 28)) {
        	     //show on screen the	error	message
           		  throw new ValidatorException(
                              new FacesMessage(LanguageBean.getMessage("viscosity.limits")));
              }
           }
          }
      }
      //reels number
      if ((component.getId().equals("reelsnumber"))){
    	  // get the input
          String tempString = value.toString();
          // No range is applied, so any int, including a negative one, passes. This id is not in
          // the first check's optional list, so an empty value was already rejected there.
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));        
          } 
      }
      //total meters
      if ((component.getId().equals("totalmeters"))){
    	  // get the input
          String tempString = value.toString();
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));        
          } 
      }
      //quality meters
      if ((component.getId().equals("metersquality"))){
    	  // get the input
          String tempString = value.toString();
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));        
          } 
      }
      //no quality meters
      if ((component.getId().equals("metersnoquality"))){
    	  // get the input
          String tempString = value.toString();
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));        
          } 
      }
      //stop cause
      if ((component.getId().contains("stopcause"))){
    	  // get the input
          String tempString = value.toString();
          // Matched with contains, so every id holding "stopcause" gets this integer check. Empty
          // values were already rejected by the first check.
          if (!isNumeric(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("numeric.value")));        
          } 
      }
      //date validation
      if ((component.getId().contains("date"))){
    	  // get the input
          String tempString = value.toString();
          // Matched with contains, so every id holding "date" is checked. Those ids are exempt
          // from the five-character rule but not from the first check, so empty values never reach
          // here.
          if (!isValidDate(tempString) && !tempString.equals("")){ 
    		  throw new ValidatorException(
                      new FacesMessage(LanguageBean.getMessage("no.date.format")));        
          } 
      }
    }
     
     /**
      * Rejects values that do not exactly follow yyyy-MM-dd. Month 13, or day 30 in month 02,
      * fails instead of rolling over, and trailing text such as an extra "x" fails because the
      * parse must consume the whole string.
      */
     private boolean isValidDate(String date) {
      // strict: no rolled-over month or day, and nothing after the date
      ParsePosition position = new ParsePosition(0);
      // Set on every call because the formatter is a shared instance field. Without it, the
      // lenient default would roll invalid days into the next month.
      format.setLenient(false);
      // parse returns null on failure instead of throwing. The index check catches a valid date
      // followed by extra characters.
      return format.parse(date, position) != null && position.getIndex() == date.length();
     }
     
     
     
     /**
      * True exactly when Integer.parseInt accepts the text: an optional sign and decimal digits
      * within int range. "+5", "-5" and "007" pass; "", " 5", "1.5" and "2147483648" fail. So each
      * parseInt that follows a true result cannot throw.
      */
     private static boolean isNumeric(String str)   
     {  
       try  
       {  
         Integer.parseInt(str);  
       }  
       catch(NumberFormatException	nfe)  
       {  
         return	false;  
       }  
       return	true;  
     }


}
