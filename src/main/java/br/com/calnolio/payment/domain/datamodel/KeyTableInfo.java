package br.com.calnolio.payment.domain.datamodel;

import java.util.List;

import lombok.Data;

/**
 * The EMV tables to load into a terminal: its AIDs and CA public keys.
 */
@Data
public class KeyTableInfo {
    private List<Aid> aidList;
    private List<Capk> capkList;
}
