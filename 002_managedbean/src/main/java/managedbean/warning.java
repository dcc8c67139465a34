/*
 * Session-scoped JSF bean that holds one warning for display. A numeric index picks a localized
 * message through LanguageBean, and returnScreen holds a screen name supplied by callers.
 */
package managedbean;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * The Class warning.
 */

@ManagedBean(name="warning")
@SessionScoped
public class warning implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String message = "";	
	/**
	 * Index 0 or any value outside 1–5 leaves message as last stored, for example by setMessage.
	 */
	private int index = 0;
	private String returnScreen = "";

	public warning() throws Exception{
	}

	public String getMessage() {
		
		// The text is looked up again on every call, so setIndex(3) makes getMessage return the
		// "file.already.exist" text even after setMessage.
		if(index == 1){
			message = LanguageBean.getMessage("all.deck.values.filled");
		}else if(index == 2){
			message = LanguageBean.getMessage("any.deck.select");
		}else if(index == 3){
			message = LanguageBean.getMessage("file.already.exist");
		}else if(index == 4){
			message = LanguageBean.getMessage("code.already.exist");
		}else if(index == 5){
			message = LanguageBean.getMessage("date.start.older");
		}
		
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getReturnScreen() {
		return returnScreen;
	}

	public void setReturnScreen(String returnScreen) {
		this.returnScreen = returnScreen;
	}
}
