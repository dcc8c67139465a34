package managedbean;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/**
 * 
 * warning class - System Error Message Model
 * 
 * This class will serve as a model for the process of visualization of 
 * warning messages and errors in the application
 * 
 */

@ManagedBean(name="warning")
@SessionScoped
public class warning implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//Parameter that will contain the text of the warning message or the type of error
	private String message = "";
	//Index to determine specific warning messages
	private int index = 0;
	
	private String returnScreen = "";
	
	public warning() throws Exception{
	}

	public String getMessage() {
		
	    if(index == 1){
			message = LanguageBean.getMessage("all.deck.values.filled");
		}
	    else if(index == 2){
			message = LanguageBean.getMessage("any.deck.select");
		}
	    else if(index == 3){
			message = LanguageBean.getMessage("file.already.exist");
		}
	    else if(index == 4){
			message = LanguageBean.getMessage("code.already.exist");
		}
	    else if(index == 5){
			message = LanguageBean.getMessage("date.start.older");
		}
		
		return this.message;
	}

	/**
	 * @param newMessage the message to set
	 */
	public void setMessage(String newMessage) {
		this.message = newMessage;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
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
