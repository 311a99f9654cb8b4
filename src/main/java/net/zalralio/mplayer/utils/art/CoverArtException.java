package net.zalralio.mplayer.utils.art;

public class CoverArtException extends Exception {

	private String _message = "";

	/**
	 * Default UID
	 */
	private static final long serialVersionUID = 3279913248865272991L;

	/**
	 * The message is kept in this class, not passed to super, so only getMessage returns it.
	 */
	public CoverArtException(String message) {
		super();
		_message = message;
	}

	/**
	 * Return message of the Exception
	 * 
	 * @return String
	 */
	@Override
	public String getMessage() {
		return _message;
	}

}
