/*
 * Single JSF validator shared by many form fields. It branches on the component id and throws a
 * ValidatorException with a LanguageBean message at the first failed check. Every value first goes
 * through a not-empty check, then a minimum-length check, and each has its own list of exempt ids.
 * After that come per-field checks: email and NIF patterns, password retype matches, integer
 * ranges and strict dates. Passwords are remembered in session fields, so a retype check only
 * works if its original field was validated earlier in the same session.
 */
package managedbean;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

/**
 * class for validating the form inputs
 */
@ManagedBean(name = "validate")
@SessionScoped
public class Validates implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the last value that passed validation for the id "password"; the "passwordRetyped"
     * check compares against it.
     */
    private String password;
    /**
     * Same role for the id "password2", checked by "passwordRetypedNew".
     */
    private String password2;
    /**
     * Local part: letters, digits, underscore, hyphen or plus, optionally in dot-separated
     * segments. Domain: labels joined by dots, ending in a label of at least two letters.
     */
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * One to eight digits followed by one letter from the listed set in either case. The letter is
     * only checked for membership in the set.
     */
    private static final String NIF_PATTERN = "(\\d{1,8})([TRWAGMYFPDXBNJZSQVHLCKEtrwagmyfpdxbnjzsqvhlcke])";
    /**
     * Used only by isValidDate, which switches leniency off before each parse.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Expects value to be a String, since the first check casts it. The checks run top to bottom,
     * so an earlier failure hides the later ones for the same field.
     */
    public void validate(FacesContext context, UIComponent component, Object value)
            throws ValidatorException {
        //fill in the required data (not empty)
        //begining verifications had components pantone and otheres that can be empty
        if ((((String) value).length() == 0) && !component.getId().contains("pantone")
                && !component.getId().contains("aniloxref")
                && !component.getId().contains("aniloxlin")
                && !component.getId().contains("aniloxvolum")
                && !component.getId().contains("aniloxlin")
                && !component.getId().contains("aniloxvolum")
                && !component.getId().contains("visco")) {
            // Empty input is allowed only for ids containing pantone, aniloxref, aniloxlin,
            // aniloxvolum or visco. Because contains is used, ids such as "pantone1" through
            // "pantone4" are all exempt.
            throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("fill.data")));
        }
        //Validate that all the passwords, words and numbers have at least 5 caracters
        if (((((String) value).length() < 5) && !component.getId().equals("email")
                && !component.getId().equals("name") && !component.getId().equals("nif")
                && !component.getId().equals("thickness")
                && !component.getId().equals("decktemp")
                && !component.getId().equals("repeat")
                && !component.getId().equals("tunneltemp")
                && !component.getId().equals("unwtension")
                && !component.getId().equals("outfeedtension")
                && !component.getId().equals("rewtension")
                && !component.getId().equals("rewtaper")
                && !component.getId().contains("pantone")
                && !component.getId().contains("aniloxref")
                && !component.getId().contains("aniloxlin")
                && !component.getId().contains("aniloxvolum")
                && !component.getId().contains("aniloxlin")
                && !component.getId().contains("aniloxvolum")
                && !component.getId().contains("visco")
                && !component.getId().contains("date")
                && !component.getId().equals("reelsnumber")
                && !component.getId().equals("totalmeters")
                && !component.getId().equals("metersquality")
                && !component.getId().equals("metersnoquality")
                && !component.getId().contains("stopcause")
                && !component.getId().equals("width"))) {
            // Any id not exempted must be at least 5 characters long. For example "abc" for a
            // login fails here, while "3" for "reelsnumber" passes. Some exemptions match the id
            // exactly, others match any id containing the word, such as "date" or "stopcause".
            throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("atleast.five.caracters")));
        }
        //email format
        if (component.getId().equals("email")) {
            // The pattern is compiled on each call, and matches requires the whole value to fit,
            // not just a part.
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);
            Matcher matcher = pattern.matcher((String) value);
            if (!matcher.matches()) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("no.email.format")));
            }
        }
        if (component.getId().equals("password")) {
            // Stored only after the value has passed the empty and length checks. A password
            // rejected there leaves the previous stored value in place.
            password = (String) value;
        }
        if (component.getId().equals("password2")) {
            password2 = (String) value;
        }
        // Compared with the stored password, so the retype must be validated after the password
        // field in the same session.
        if (component.getId().equals("passwordRetyped") && !((String) value).equals(password)) {
            throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("passwords.not.match")));

        }
        if (component.getId().equals("passwordRetypedNew") && !((String) value).equals(password2)) {
            throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("passwords.not.match")));
        }
        //nif format
        if (component.getId().equals("nif")) {
            Pattern pat = Pattern.compile(NIF_PATTERN);
            Matcher mat = pat.matcher((String) value);
            // The length test narrows the pattern to exactly eight digits plus a letter. For
            // example, seven digits and a letter match the pattern but are 8 characters long, so
            // they are rejected.
            if ((!mat.matches()) || (((String) value).length() < 9)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("nif.not.valid")));
            }
        }
        //numbers
        if (component.getId().equals("thickness")) {
            String valueString = value.toString();
            // isNumeric is checked first, so the Integer.parseInt below cannot throw for this
            // value.
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int thickness = Integer.parseInt(valueString);
                // Range is inclusive, 5 to 150: "4" gives thickness.limits, "abc" gives
                // numeric.value.
                if ((thickness < 5) || (thickness > 150)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("thickness.limits")));
                }
            }
        }
        if (component.getId().equals("width")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int width = Integer.parseInt(valueString);
                // Inclusive 400 to 1270; "1271" is rejected.
                if ((width < 400) || (width > 1270)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("width.limits")));
                }
            }
        }
        if (component.getId().equals("decktemp")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int decktemp = Integer.parseInt(valueString);
                // Deck and tunnel temperatures share the inclusive range 45 to 140 and the same
                // message.
                if ((decktemp < 45) || (decktemp > 140)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("temp.limits")));
                }
            }
        }
        if (component.getId().equals("tunneltemp")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int tunneltemp = Integer.parseInt(valueString);
                if ((tunneltemp < 45) || (tunneltemp > 140)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("temp.limits")));
                }
            }
        }
        if (component.getId().equals("unwtension")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int unwtension = Integer.parseInt(valueString);
                // The three tension fields share the inclusive range 2 to 50 and the
                // tension.limits message.
                if ((unwtension < 2) || (unwtension > 50)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("tension.limits")));
                }
            }
        }
        if (component.getId().equals("repeat")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int repeat = Integer.parseInt(valueString);
                // Inclusive 350 to 850.
                if ((repeat < 350) || (repeat > 850)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("repeat.limits")));
                }
            }
        }
        if (component.getId().equals("outfeedtension")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int outfeedtension = Integer.parseInt(valueString);
                if ((outfeedtension < 2) || (outfeedtension > 50)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("tension.limits")));
                }
            }
        }
        if (component.getId().equals("rewtension")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int rewtension = Integer.parseInt(valueString);
                if ((rewtension < 2) || (rewtension > 50)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("tension.limits")));
                }
            }
        }
        if (component.getId().equals("rewtaper")) {
            String valueString = value.toString();
            if (!isNumeric(valueString)) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            } else {
                int rewtaper = Integer.parseInt(valueString);
                // Inclusive 5 to 50, with its own taper.limits message.
                if ((rewtaper < 5) || (rewtaper > 50)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("taper.limits")));
                }
            }
        }
        if ((component.getId().equals("pantone1")) || (component.getId().equals("pantone2"))
                || (component.getId().equals("pantone3"))
                || (component.getId().equals("pantone4"))) {
            // Empty is accepted; a number must lie in 12 to 9000; anything else gets
            // pantone.not.valid. For example "11" and "abc" both fail with that message.
            String valueString = value.toString();
            if (!valueString.equals("") && isNumeric(valueString)) {
                int pantone = Integer.parseInt(valueString);
                if ((pantone < 12) || (pantone > 9000)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("pantone.not.valid")));
                }
            }
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("pantone.not.valid")));
            }
        }
        if ((component.getId().equals("aniloxlin1")) || (component.getId().equals("aniloxlin2"))
                || (component.getId().equals("aniloxlin3"))
                || (component.getId().equals("aniloxlin4"))) {
            String valueString = value.toString();
            int aniloxlin = 0;
            // Empty passes both tests below, because isNumeric rejects the empty string. Only
            // non-empty non-integers get numeric.value.
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
            if (isNumeric(valueString)) {
                aniloxlin = Integer.parseInt(valueString);
                // Inclusive 80 to 200.
                if ((aniloxlin < 80) || (aniloxlin > 200)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("anilox.lineature.limits")));
                }
            }
        }
        if ((component.getId().equals("aniloxvolum1"))
                || (component.getId().equals("aniloxvolum2"))
                || (component.getId().equals("aniloxvolum3"))
                || (component.getId().equals("aniloxvolum4"))) {
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
            if (isNumeric(valueString)) {
                int aniloxVolume = Integer.parseInt(valueString);
                // Inclusive 2 to 10.
                if ((aniloxVolume < 2) || (aniloxVolume > 10)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("anilox.volum.limits")));
                }
            }
        }
        if ((component.getId().equals("visco1")) || (component.getId().equals("visco2"))
                || (component.getId().equals("visco3"))
                || (component.getId().equals("visco4"))) {
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
            if (isNumeric(valueString)) {
                int viscosity = Integer.parseInt(valueString);
                // Inclusive 16 to 28.
                if ((viscosity < 16) || (viscosity > 28)) {
                    throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("viscosity.limits")));
                }
            }

        }
        //reels number number
        if (component.getId().equals("reelsnumber")) {
            // Only the integer format is checked, with no range. An empty value never gets this
            // far, because these ids are not exempt from the first check.
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
        }
        //total Meters number
        if (component.getId().equals("totalmeters")) {
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
        }
        //meters quality number
        if (component.getId().equals("metersquality")) {
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
        }
        //meters noQuality number
        if (component.getId().equals("metersnoquality")) {
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
        }
        //stop cause number
        if (component.getId().contains("stopcause")) {
            // Matched with contains, so every id that includes "stopcause" gets the same
            // integer-format check.
            String valueString = value.toString();
            if (!isNumeric(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("numeric.value")));
            }
        }
        //date format
        if (component.getId().contains("date")) {
            // Any id containing "date" must pass the strict date check; empty values were already
            // rejected by the first check.
            String valueString = value.toString();
            if (!isValidDate(valueString) && !valueString.equals("")) {
                throw new ValidatorException(new FacesMessage(LanguageBean.getMessage("no.date.format")));
            }
        }
    }

    /**
     * Uses the parse overload with a ParsePosition, which returns null on failure instead of
     * throwing. Comparing the final index with the input length then requires the whole input to
     * be consumed.
     */
    private boolean isValidDate(String input) {
        // strict: no rolled-over month or day, and nothing after the date
        ParsePosition position = new ParsePosition(0);
        format.setLenient(false);
        return format.parse(input, position) != null && position.getIndex() == input.length();
    }

    /**
     * Integer.parseInt decides: "-3" counts as numeric, while "2.5", "" and values beyond int
     * range such as "3000000000" do not.
     */
    private static boolean isNumeric(String string) {
        try {
            Integer.parseInt(string);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
