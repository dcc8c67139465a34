package ejb;

import java.util.Collection;

import javax.ejb.Remote;

import jpa.DeckJPA;
import jpa.FileJPA;
import jpa.OrderJPA;
import jpa.StopCauseJPA;
import jpa.StopCauseTimeJPA;

@Remote
public interface OperationFacadeRemote {
	public Collection<?> listDescMaterialTypebyLanguage(int languageId);
	public FileJPA registerFile(FileJPA file);
	public DeckJPA registerDeck(DeckJPA deck);
	public Collection<?> listDescStopCausesbyLanguage(int languageId);
	public OrderJPA registerOrder(OrderJPA order);
	public FileJPA showFile(int fileId);
	public StopCauseJPA getStopCause(int stopCauseId);
	public StopCauseTimeJPA registerStopCauseTime(StopCauseTimeJPA stopCausetime);
	public Collection<?> listFiles(String nameFilter);
	public Collection<?> listDecksbyFile(int fileId);
	public FileJPA modifyFile(FileJPA file);
	public Boolean fileNameExist(String name);
	public DeckJPA modifyDeck(DeckJPA deck);
	public Collection<?> listOrdersbyFile(int fileId);
	public Boolean orderCodeExist(String code);

}
